package com.soltabex.materialEditText;

/**
 * The base class for the text validators.
 */
public abstract class METValidator
{

    /**
     * Can be null; nothing here checks it.
     */
    protected String errorMessage;

    /**
     * Constructs a validator with a default error message.
     *
     * @param errorMessage the error message to be set, when the validation fails.
     */
    public METValidator(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * The message can change after construction; getErrorMessage always returns the current value.
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * Validates the given text.
     *
     * @param text    the text to validate.
     * @param isEmpty whether the text is considered 'empty'.
     * @return returns true if the text is valid, false if otherwise.
     */
    public abstract boolean isValid(CharSequence text, boolean isEmpty);
}
