// Part of the PayU SDK stand-in: the gateway's web-service commands answered from memory, one gateway per application; no payment is ever made here.
package com.payu.india.Tasks;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.app.Fragment;

import com.payu.india.Model.CardStatus;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.Payu.PayuUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

final class LocalGateway {

    private static final int INVALID_REQUEST = 5;
    /** The net-banking banks this gateway offers: code, name. */
    private static final String[][] NET_BANKS = {
            {"HDFB", "HDFC Bank"}, {"SBIB", "State Bank of India"}, {"ICIB", "ICICI Bank"}};
    private static final Map<Object, LocalGateway> GATEWAYS = new WeakHashMap<>();

    /** Stored cards by user credentials. */
    private final Map<String, ArrayList<StoredCard>> cards = new HashMap<>();

    /** The gateway of the listener's application (each app run starts with no stored cards). */
    static synchronized LocalGateway of(Object listener) {
        Object app = LocalGateway.class;
        if (listener instanceof Context) {
            app = ((Context) listener).getApplicationContext();
        } else if (listener instanceof Fragment && ((Fragment) listener).getActivity() != null) {
            app = ((Fragment) listener).getActivity().getApplicationContext();
        } else if (Payu.getInstance() != null) {
            app = Payu.getInstance().getContext();
        }
        LocalGateway gateway = GATEWAYS.get(app);
        if (gateway == null) {
            gateway = new LocalGateway();
            GATEWAYS.put(app, gateway);
        }
        return gateway;
    }

    /** Answers one form body; command is the one the calling task sends. */
    synchronized PayuResponse call(String command, String body) {
        Map<String, String> p = parse(body);
        PayuResponse response = new PayuResponse();
        if (!command.equals(p.get("command"))) {
            return status(response, INVALID_REQUEST, "ERROR", "Invalid command");
        }
        if (isEmpty(p.get("key")) || isEmpty(p.get("hash"))) {
            return status(response, INVALID_REQUEST, "ERROR", "Invalid hash");
        }
        String user = p.get("var1");
        switch (command) {
            case "get_user_cards":
                response.setStoredCards(copies(user));
                return status(response, 0, "SUCCESS", "Cards fetched");
            case "save_user_card":
                return saveCard(response, p);
            case "delete_user_card":
            case "delete_store_card_cvv":
                ArrayList<StoredCard> list = cards.containsKey(user) ? cards.get(user) : new ArrayList<StoredCard>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCardToken().equals(p.get("var2"))) {
                        if (command.equals("delete_user_card")) {
                            list.remove(i);
                        } else {
                            list.get(i).setEnableOneClickPayment(0);
                        }
                        return status(response, 0, "SUCCESS", "Card updated");
                    }
                }
                return status(response, 0, "ERROR", "Card not found");
            case "payment_related_details_for_mobile_sdk":
                response.setStoredCards(copies(user));
                ArrayList<PaymentDetails> banks = new ArrayList<>();
                for (String[] bank : NET_BANKS) {
                    banks.add(new PaymentDetails(bank[0], bank[1]));
                }
                response.setNetBanks(banks);
                ArrayList<PaymentDetails> creditCard = new ArrayList<>();
                creditCard.add(new PaymentDetails("CC", "Credit Card"));
                response.setCreditCard(creditCard);
                ArrayList<PaymentDetails> debitCard = new ArrayList<>();
                debitCard.add(new PaymentDetails("DC", "Debit Card"));
                response.setDebitCard(debitCard);
                return status(response, 0, "SUCCESS", "Details fetched");
            case "vas_for_mobile_sdk":
                // No issuing bank is reported failing, and every offered bank is up (1).
                response.setIssuingBankStatus(new HashMap<String, CardStatus>());
                HashMap<String, Integer> netBanking = new HashMap<>();
                for (String[] bank : NET_BANKS) {
                    netBanking.put(bank[0], 1);
                }
                response.setNetBankingDownStatus(netBanking);
                return status(response, 0, "SUCCESS", "Status fetched");
            default:
                return status(response, INVALID_REQUEST, "ERROR", "Invalid command");
        }
    }

    /** var1 user, var2 card name, var3 card mode, var5 name on card, var6 number, var7 month, var8 year. */
    private PayuResponse saveCard(PayuResponse response, Map<String, String> p) {
        String number = p.get("var6");
        int month;
        try {
            month = Integer.parseInt(p.get("var7"));
            Integer.parseInt(p.get("var8"));
        } catch (NumberFormatException e) {
            month = 0;
        }
        if (isEmpty(p.get("var1")) || !new PayuUtils().validateCardNumber(number) || month < 1 || month > 12) {
            return status(response, 0, "ERROR", "Invalid card details");
        }
        StoredCard card = new StoredCard();
        card.setCardToken(UUID.randomUUID().toString().replace("-", ""));
        card.setCardName(p.get("var2"));
        card.setCardMode(p.get("var3"));
        card.setNameOnCard(p.get("var5"));
        card.setCardBin(number.substring(0, 6));
        card.setCardBrand(new PayuUtils().getIssuer(number));
        StringBuilder masked = new StringBuilder(number.substring(0, 6));
        for (int i = 10; i < number.length(); i++) {
            masked.append('X');
        }
        card.setMaskedCardNumber(masked.append(number.substring(number.length() - 4)).toString());
        card.setExpiryMonth(p.get("var7"));
        card.setExpiryYear(p.get("var8"));
        ArrayList<StoredCard> list = cards.get(p.get("var1"));
        if (list == null) {
            list = new ArrayList<>();
            cards.put(p.get("var1"), list);
        }
        list.add(card);
        return status(response, 0, "SUCCESS", card.getCardToken());
    }

    /** Copies of the user's cards, each marked expired when its expiry month has passed. */
    private ArrayList<StoredCard> copies(String user) {
        ArrayList<StoredCard> copies = new ArrayList<>();
        if (user == null || cards.get(user) == null) {
            return copies;
        }
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        for (StoredCard card : cards.get(user)) {
            Parcel parcel = Parcel.obtain();
            card.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            StoredCard copy = StoredCard.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            copy.setIsExpired(Integer.parseInt(card.getExpiryYear()) * 12 + Integer.parseInt(card.getExpiryMonth()) < thisMonth);
            copies.add(copy);
        }
        return copies;
    }

    private static PayuResponse status(PayuResponse response, int code, String status, String result) {
        response.setResponseStatus(new PostData(code, status, result));
        return response;
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null) {
            return params;
        }
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
