package com.soltabex.lib.model;

import java.util.List;

/**
 * Combo recommendation response. The body carries the same combo sets and usage as the combo
 * recommendation of HomeAllInstreamModel, so both can fill the same card and screen.
 */
public class ComboPlan {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    /**
     * status "1" carries a combo, "0" carries the reason in the first error.
     */
    public static class HeaderEntity {
        private String status;
        private ErrorsEntity errors;

        public String getStatus() {
            return status;
        }

        public ErrorsEntity getErrors() {
            return errors;
        }

        public static class ErrorsEntity {
            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public static class ErrorListEntity {
                private String message;

                public String getMessage() {
                    return message;
                }
            }
        }
    }

    public static class BodyEntity {
        private HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.UsageEntity usage;
        private List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity> comboSets;

        public HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.UsageEntity getUsage() {
            return usage;
        }

        public List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity> getComboSets() {
            return comboSets;
        }
    }
}
