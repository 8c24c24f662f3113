/*
 * Keeps a Realm store of home-screen cards, their categories and card-to-category links, and turns
 * it into a ranked list of card names serialized as JSON. getCardRankings drives the flow. On an
 * empty store it seeds all three tables from raw JSON resources and then calls updateCard, which
 * applies rules from referral and onboarding preferences by writing each card's fixed slot and
 * visibility through updateCardRank. It then places fixed-slot cards first, fills free slots with
 * one visible card per unused category, sorts by slot and renumbers from 1. Each write helper
 * opens its own Realm from RealmCardManager and closes it when done.
 */
package com.soltabex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.soltabex.R;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.RealmCardManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.CardDataModel;
import com.soltabex.lib.model.HomeCardsModel;
import com.soltabex.lib.realmObjects.CardCategoryRealmObject;
import com.soltabex.lib.realmObjects.CardDataRealmObject;
import com.soltabex.lib.realmObjects.CardObjectCategoryMapping;
import com.soltabex.lib.sdkconst.DataStorageConstants;
import com.soltabex.lib.utils.SmartLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Util class for card data related method
 */
public class CardRealmUtils {

    /**
     * Writes both pos_fixed and card_visibility on the first card whose card_name matches. In
     * getCardRankings a pos_fixed of 0 means no fixed slot, and a card_visibility of 1 means
     * shown. An unknown name changes nothing but is still logged. Only a locked-database error is
     * caught; any other exception reaches the caller, and in updateCard that ends the remaining
     * rule updates.
     */
    public static void updateCardRank(String cardName, int rank, int cardVisibility, Context context) {
        try {
            Realm realm = RealmCardManager.getInstance(context).getRealm();
            RealmResults<CardDataRealmObject> result = realm.where(CardDataRealmObject.class).equalTo("card_name", cardName).findAll();
            if (result.size() > 0) {
                CardDataRealmObject cardDataRealmObject = result.first();
                // Setters on a managed Realm object must run inside a transaction, so this
                // begin/commit pair brackets both changes and commits them together.
                realm.beginTransaction();
                cardDataRealmObject.setPos_fixed(rank);
                cardDataRealmObject.setCard_visibility(cardVisibility);
                realm.commitTransaction();
            }
            // The handle is closed on both the match and no-match paths; it is skipped only when
            // an exception is thrown before this line.
            realm.close();
            SmartLog.e("updateCardRank", cardName + ", " + rank);
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same lookup and write as updateCardRank but changes only card_visibility. The
     * card's stored slot is left as it is, so hiding and re-showing a card keeps its fixed
     * position.
     */
    public static void hideShowCard(String cardName, int cardVisibility, Context context) {
        try {
            Realm realm = RealmCardManager.getInstance(context).getRealm();
            RealmResults<CardDataRealmObject> result = realm.where(CardDataRealmObject.class).equalTo("card_name", cardName).findAll();
            if (result.size() > 0) {
                CardDataRealmObject cardDataRealmObject = result.first();
                realm.beginTransaction();
                cardDataRealmObject.setCard_visibility(cardVisibility);
                realm.commitTransaction();
            }
            realm.close();
            SmartLog.e("hideShowCard", cardName + ", " + cardVisibility);
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the card rules in a fixed order, and a later rule overrides an earlier one for the
     * same card. For example, a logged-in user with an active invitee gift code and a Prepaid SIM
     * type ends with referral hidden (0,0), referral_discount at slot 1 and recommend_combo at
     * slot 3. The same user on Postpaid ends with recommend_combo hidden, because the SIM-type
     * check runs after the discount block. refer_earn is always set last, to slot 6 and visible.
     * Any exception silently stops the remaining updates.
     */
    public static void updateCard(Context context) {
        BranchPrefManager branchPrefManager = BranchPrefManager.getInstance(context);
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        try {
            // WELCOME MESSAGE
            if (branchPrefManager.getShowWelcomeMessage() &&
                    AppUtils.getLoggedInUser(context) == null) {
                // Shown at slot 1 only for a user who is not logged in and whose welcome flag is
                // set.
                updateCardRank("referral", 1, 1, context);
            } else {
                updateCardRank("referral", 0, 0, context);
            }
            // REFER & GET
            if (branchPrefManager.getHasMadeFirstTransaction() ||
                    branchPrefManager.getIsReferredUser() ||
                    AppUtils.getLoggedInUser(context) == null ||
                    branchPrefManager.getIsReferredDevice() ||
                    branchPrefManager.getIsReferredNumber()) {
                // Hidden when any one of these holds, including having no logged-in user. It is
                // shown at slot 4 only for a logged-in user with none of the referral or
                // first-transaction flags set.
                updateCardRank("get_referred", 0, 0, context);
            } else {
                updateCardRank("get_referred", 4, 1, context);
            }
            // DISCOUNT FOR REFEREE (CONDITIONAL CARD)
            if (branchPrefManager.getIsActiveInviteeGC() && branchPrefManager.getCurrentUserGCCode() != null &&
                    !branchPrefManager.getCurrentUserGCCode().isEmpty() && AppUtils.getLoggedInUser(context) != null) {
                // An active invitee gift code with a non-empty code and a logged-in user puts the
                // discount card at slot 1. It also hides the referral card that the welcome rule
                // above may have shown.
                updateCardRank("referral_discount", 1, 1, context);
                updateCardRank("recommend_combo", 3, 1, context);
                updateCardRank("referral", 0, 0, context);
            } else {
                updateCardRank("referral_discount", 0, 0, context);
            }
            // RECOMMEND COMBO
            if ("Postpaid".equalsIgnoreCase(sharedPrefManager.getStringValue("onboarding_sim_type"))) {
                // When onboarding_sim_type is neither Postpaid nor Prepaid (for example unset),
                // neither branch runs. recommend_combo then keeps whatever the discount block or
                // the stored data gave it.
                updateCardRank("recommend_combo", 0, 0, context);
            } else if ("Prepaid".equalsIgnoreCase(sharedPrefManager.getStringValue("onboarding_sim_type"))) {
                // Repeats the discount-block condition so that a Prepaid user with the discount
                // card gets recommend_combo at slot 3 instead of slot 1.
                if (branchPrefManager.getIsActiveInviteeGC() && (branchPrefManager.getCurrentUserGCCode() != null) &&
                        !branchPrefManager.getCurrentUserGCCode().isEmpty() && AppUtils.getLoggedInUser(context) != null) {
                    updateCardRank("recommend_combo", 3, 1, context);
                } else {
                    updateCardRank("recommend_combo", 1, 1, context);
                }
            }
            // REFER & EARN CARD
            updateCardRank("refer_earn", 6, 1, context);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the JSON ranking, seeding the store first if it holds no cards. Placement runs in
     * two passes over visible cards. First, cards with a nonzero pos_fixed keep that slot and
     * claim their category. Then, in ascending pos_fixed order, each card whose category is still
     * unclaimed takes the lowest free slot at or after a running counter. Example: fixed cards in
     * slots 1 and 3 with categories A and B, followed by filler cards in categories C and D, give
     * C slot 2 and D slot 4; any further card in A to D is skipped.
     */
    public static String getCardRankings(Context context) {
        Realm realm = RealmCardManager.getInstance(context).getRealm();
        // The card count alone triggers seeding. Categories and mappings are seeded only alongside
        // cards, so a store that has cards but no mappings is not reseeded.
        if (realm.where(CardDataRealmObject.class).findAll().size() == 0) {
            List<CardDataModel> cardList = getCardList(context, 0);
            for (CardDataModel cardDataModel : cardList) {
                // Each card is written in its own transaction, so an exception part way through
                // leaves the earlier cards committed.
                realm.beginTransaction();
                CardDataRealmObject cardDataRealmObject = new CardDataRealmObject();
                cardDataRealmObject.setCard_id(cardDataModel.getCard_id());
                cardDataRealmObject.setCard_name(cardDataModel.getCard_name());
                cardDataRealmObject.setParent_card_id(cardDataModel.getParent_card_id());
                cardDataRealmObject.setCard_visibility(cardDataModel.getCard_visibility());
                cardDataRealmObject.setPos_fixed(cardDataModel.getPos_fixed());
                realm.copyToRealm(cardDataRealmObject);
                realm.commitTransaction();
            }

            Map<Integer, String> cardCategoryList = getCardCategoryList(context);
            for (Map.Entry<Integer, String> entry : cardCategoryList.entrySet()) {
                realm.beginTransaction();
                CardCategoryRealmObject cardCategoryRealmObject = new CardCategoryRealmObject();
                cardCategoryRealmObject.setCard_category_id(entry.getKey());
                cardCategoryRealmObject.setCard_category_name(entry.getValue());
                realm.copyToRealm(cardCategoryRealmObject);
                realm.commitTransaction();
            }

            // Each entry read from the mapping resource is a [card id, category id] pair and must
            // hold at least two values.
            List<Integer[]> cardMapping = getCardMappingList(context);
            for (Integer[] integers : cardMapping) {
                realm.beginTransaction();
                CardObjectCategoryMapping cardObjectCategoryMapping = new CardObjectCategoryMapping();
                cardObjectCategoryMapping.setCard_object_id(integers[0]);
                cardObjectCategoryMapping.setCard_category_id(integers[1]);
                realm.copyToRealm(cardObjectCategoryMapping);
                realm.commitTransaction();
            }
            // In this method the rules run only on the seeding path. On later calls the stored
            // slots and visibility are used as they are.
            updateCard(context);
        }
        // Selects cards with a fixed slot and visibility 1; these are placed before any filler
        // card.
        RealmResults<CardDataRealmObject> result = realm.where(CardDataRealmObject.class)
                .notEqualTo("pos_fixed", 0).equalTo("card_visibility", 1).findAll();
        // viewcards maps slot number to card. keySet records every claimed slot and
        // uniqueCataogryId every claimed category, and the filler pass reads both to keep slots
        // and categories unique.
        Map<Integer, CardDataModel> viewcards = new LinkedHashMap<>();
        List<Integer> keySet = new ArrayList<>();
        RealmResults<CardDataRealmObject> cards = realm.where(CardDataRealmObject.class)
                .equalTo("card_visibility", 1).findAllSorted("pos_fixed", Sort.ASCENDING);
        RealmResults<CardObjectCategoryMapping> categorymappings = realm.where(CardObjectCategoryMapping.class).findAll();
        List<Integer> uniqueCataogryId = new ArrayList<>();
        for (CardDataRealmObject cardDataRealmObject : result) {
            // Every fixed card is expected to have a category mapping, since the category id of
            // the first match is read directly. A later fixed card with the same pos_fixed
            // replaces the earlier one in viewcards, though both of their categories stay claimed.
            if (cardDataRealmObject.getCard_visibility() == 1 &&
                    cards.where().equalTo("card_name", cardDataRealmObject.getCard_name()).findAll().size() > 0) {
                CardDataModel cardDataModel = new CardDataModel();
                CardObjectCategoryMapping mapping = categorymappings.where()
                        .equalTo("card_object_id", cardDataRealmObject.getCard_id()).findFirst();
                cardDataModel.setCard_id(cardDataRealmObject.getCard_id());
                cardDataModel.setCard_name(cardDataRealmObject.getCard_name());
                cardDataModel.setPos_fixed(cardDataRealmObject.getPos_fixed());
                viewcards.put(cardDataRealmObject.getPos_fixed(), cardDataModel);
                keySet.add(cardDataRealmObject.getPos_fixed());
                uniqueCataogryId.add(mapping.getCard_category_id());
            }
        }
        // Next candidate slot for filler cards, starting at 1. The while loop below steps over
        // slots already held by fixed cards.
        int key = 1;
        for (CardDataRealmObject cardDataRealmObject : cards) {
            RealmResults<CardObjectCategoryMapping> mappingResults = categorymappings.where()
                    .equalTo("card_object_id", cardDataRealmObject.getCard_id()).findAll();
            // Cards with no category mapping are left out of the ranking.
            if (mappingResults.size() > 0) {
                CardObjectCategoryMapping mapping = mappingResults.first();
                // Only the first card met in each category is placed. Because cards is sorted by
                // pos_fixed ascending, the card with the lowest pos_fixed in an unclaimed category
                // wins.
                if (!uniqueCataogryId.contains(mapping.getCard_category_id())) {
                    CardDataModel cardDataModel = new CardDataModel();
                    cardDataModel.setCard_id(cardDataRealmObject.getCard_id());
                    cardDataModel.setCard_name(cardDataRealmObject.getCard_name());
                    while (keySet.contains(key)) {
                        key++;
                    }
                    viewcards.put(key, cardDataModel);
                    keySet.add(key);
                    uniqueCataogryId.add(mapping.getCard_category_id());
                    key++;
                }
            }
        }
        // The filler pass can add keys to the LinkedHashMap below earlier ones (fixed slot 3
        // before filler slot 2), so the map is re-sorted by slot before numbering.
        Map<Integer, CardDataModel> cardDataModels = sortBySlot(viewcards);
        // For example, slots {1: referral, 6: refer_earn} become
        // {"1":["referral",1],"2":["refer_earn",6]}. Gson writes the Integer keys as JSON strings
        // and each Object[] as an array of name and pos_fixed.
        Map<Integer, Object[]> simpleCardRankMap = getSimpleCardRankMap(cardDataModels);
        String cardJson = new Gson().toJson(simpleCardRankMap);
        SmartLog.e("cardJson", "Card Json : " + cardJson);
        realm.close();
        return cardJson;
    }

    /**
     * Copies the entries into a TreeMap so iteration follows ascending slot number whatever the
     * insertion order. An exception mid-copy is swallowed, and the entries copied so far are
     * returned.
     */
    private static Map<Integer, CardDataModel> sortBySlot(Map<Integer, CardDataModel> viewcards) {
        Map<Integer, CardDataModel> sortedCards = new TreeMap<>();
        Iterator<Map.Entry<Integer, CardDataModel>> iterator = viewcards.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<Integer, CardDataModel> kv = iterator.next();
                CardDataModel value = kv.getValue();
                sortedCards.put(kv.getKey(), value);
            }
        } catch (Exception ignore) {
        }
        return sortedCards;
    }

    /**
     * Renumbers the slots as consecutive keys from 1, keeping the original pos_fixed as the second
     * array element. A card with a child card takes two consecutive keys, child first, so the
     * result can hold more entries than the input map.
     */
    private static Map<Integer, Object[]> getSimpleCardRankMap(Map<Integer, CardDataModel> viewcards) {
        Map<Integer, Object[]> rankMap = new TreeMap<>();
        int key = 1;
        Iterator<Map.Entry<Integer, CardDataModel>> iterator = viewcards.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<Integer, CardDataModel> kv = iterator.next();
                CardDataModel value = kv.getValue();
                if (value.getChild_card() != null) {
                    rankMap.put(key++, new Object[]{value.getChild_card().getCard_name(), value.getPos_fixed()});
                    rankMap.put(key++, new Object[]{value.getCard_name(), value.getPos_fixed()});
                } else {
                    rankMap.put(key++, new Object[]{value.getCard_name(), value.getPos_fixed()});
                }
            }
        } catch (Exception ignore) {
        }
        return rankMap;
    }

    /**
     * Builds one HomeCardsModel per name in DataStorageConstants.CARDS_ARRAY, in array order, and
     * passes the list to AppUtils.setOrgCardList. No Realm access is involved.
     */
    static void parseCardsJsonOrg() {
        String[] cards = DataStorageConstants.CARDS_ARRAY;
        List<String> name = Arrays.asList(cards);
        List<HomeCardsModel> cardslist = new ArrayList<>();
        for (String s : name) {
            HomeCardsModel homeCardsModel = new HomeCardsModel();
            homeCardsModel.setCardName(s);
            cardslist.add(homeCardsModel);
        }
        AppUtils.setOrgCardList(cardslist);
    }

    /**
     * True only when the SIM type equals Postpaid, ignoring case, and a data limit has been
     * stored. The SIM type value must be non-null, since equalsIgnoreCase is called on it.
     */
    private static boolean planKnown(Context context) {
        SharedPrefManager prefManager = new SharedPrefManager(context);
        String simtype = prefManager.getStringValue("onboarding_sim_type");
        String datalimit = prefManager.getStringValue("onboarding_data_limit");
        return simtype.equalsIgnoreCase("Postpaid") && (datalimit != null);
    }

    /**
     * Reads the whole raw mapping resource, joining lines without separators (enough for JSON),
     * and parses it as a list of Integer arrays. Any read or parse error is swallowed and the
     * empty list is returned, so seeding then writes no mappings.
     */
    private static List<Integer[]> getCardMappingList(Context context) {
        List<Integer[]> cardsList = new ArrayList<>();
        Gson gson = new Gson();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.mapping)));
            StringBuilder cardDataStringBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                cardDataStringBuilder.append(line);
            }
            cardsList = gson.fromJson(cardDataStringBuilder.toString(), new TypeToken<ArrayList<Integer[]>>() {
            }.getType());
        } catch (Exception ignore) {
        } finally {
            closeQuietly(in);
        }
        return cardsList;
    }

    /**
     * newData selects the resource: 0 for carddata, 1 for carddata_update. Any other value leaves
     * the reader null, so the read throws, the error is swallowed and an empty list comes back.
     * The same empty result follows any read or parse failure.
     */
    private static List<CardDataModel> getCardList(Context context, int newData) {
        List<CardDataModel> cardsList = new ArrayList<>();
        Gson gson = new Gson();
        BufferedReader in = null;
        try {
            if (newData == 0) {
                in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.carddata)));
            } else if (newData == 1) {
                in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.carddata_update)));
            }
            StringBuilder cardDataStringBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                cardDataStringBuilder.append(line);
            }
            cardsList = gson.fromJson(cardDataStringBuilder.toString(), new TypeToken<List<CardDataModel>>() {
            }.getType());
        } catch (Exception ignore) {
        } finally {
            closeQuietly(in);
        }
        return cardsList;
    }

    /**
     * Parses the category resource as a JSON object whose keys are read as Integer category ids
     * and whose values are category names. On any failure the empty map is returned, so seeding
     * writes no categories.
     */
    private static Map<Integer, String> getCardCategoryList(Context context) {
        Map<Integer, String> cardCategoryList = new HashMap<>();
        Gson gson = new Gson();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.cardcategory)));
            StringBuilder cardDataStringBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                cardDataStringBuilder.append(line);
            }
            cardCategoryList = gson.fromJson(cardDataStringBuilder.toString(),
                    new TypeToken<Map<Integer, String>>() {
                    }.getType());
        } catch (Exception ignore) {
        } finally {
            closeQuietly(in);
        }
        return cardCategoryList;
    }

    /**
     * Closes the reader only if one was opened, and swallows any close error so cleanup in the
     * finally blocks never throws.
     */
    private static void closeQuietly(BufferedReader in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignore) {
            }
        }
    }

}
