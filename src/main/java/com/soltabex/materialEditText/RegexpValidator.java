package com.soltabex.materialEditText;

import java.util.regex.Pattern;

public class RegexpValidator extends METValidator
{

    private Pattern pattern;

    /**
     * Constructs a validator with a default error message and a pattern through which the
     * text will be matched.
     *
     * @param errorMessage the error message to be set, when the validation fails.
     * @param regexp       the pattern of the validation.
     */
    public RegexpValidator(String errorMessage, String regexp)
    {
        super(errorMessage);
        // Compiled once; an invalid regexp throws PatternSyntaxException here, at construction.
        pattern = Pattern.compile(regexp);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty)
    {
        // matches() requires the whole text to match. isEmpty is ignored, so empty text passes
        // only if the pattern accepts "".
        return pattern.matcher(text).matches();
    }

}
