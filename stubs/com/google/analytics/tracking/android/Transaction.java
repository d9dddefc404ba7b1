// Stand-in for com.google.analytics.tracking.android.Transaction (Google Analytics for Android v2,
// libGoogleAnalyticsV2; long retired and not served anywhere): analytics hits are dropped.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public final class Transaction {

    private final String transactionId;
    private final String affiliation;
    private final long totalCostInMicros;
    private final long totalTaxInMicros;
    private final long shippingCostInMicros;
    private final List<Item> items = new ArrayList<>();

    private Transaction(Builder builder) {
        this.transactionId = builder.transactionId;
        this.affiliation = builder.affiliation;
        this.totalCostInMicros = builder.totalCostInMicros;
        this.totalTaxInMicros = builder.totalTaxInMicros;
        this.shippingCostInMicros = builder.shippingCostInMicros;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    @Override
    public String toString() {
        return "Transaction{id=" + transactionId + ", affiliation=" + affiliation + ", total=" + totalCostInMicros
                + ", tax=" + totalTaxInMicros + ", shipping=" + shippingCostInMicros + ", items=" + items + "}";
    }

    public static final class Builder {

        private final String transactionId;
        private final long totalCostInMicros;
        private String affiliation;
        private long totalTaxInMicros;
        private long shippingCostInMicros;

        public Builder(String transactionId, long totalCostInMicros) {
            this.transactionId = transactionId;
            this.totalCostInMicros = totalCostInMicros;
        }

        public Builder setAffiliation(String affiliation) {
            this.affiliation = affiliation;
            return this;
        }

        public Builder setTotalTaxInMicros(long totalTaxInMicros) {
            this.totalTaxInMicros = totalTaxInMicros;
            return this;
        }

        public Builder setShippingCostInMicros(long shippingCostInMicros) {
            this.shippingCostInMicros = shippingCostInMicros;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }

    public static final class Item {

        private final String sku;
        private final String name;
        private final long priceInMicros;
        private final long quantity;
        private final String productCategory;

        private Item(Builder builder) {
            this.sku = builder.sku;
            this.name = builder.name;
            this.priceInMicros = builder.priceInMicros;
            this.quantity = builder.quantity;
            this.productCategory = builder.productCategory;
        }

        @Override
        public String toString() {
            return "Item{sku=" + sku + ", name=" + name + ", price=" + priceInMicros + ", quantity=" + quantity
                    + ", category=" + productCategory + "}";
        }

        public static final class Builder {

            private final String sku;
            private final String name;
            private final long priceInMicros;
            private final long quantity;
            private String productCategory;

            public Builder(String sku, String name, long priceInMicros, long quantity) {
                this.sku = sku;
                this.name = name;
                this.priceInMicros = priceInMicros;
                this.quantity = quantity;
            }

            public Builder setProductCategory(String productCategory) {
                this.productCategory = productCategory;
                return this;
            }

            public Item build() {
                return new Item(this);
            }
        }
    }
}
