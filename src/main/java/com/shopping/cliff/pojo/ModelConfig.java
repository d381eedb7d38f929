/*
 * Holds one product configuration as nested lists: attributes, each with its Option values; custom
 * options, each with its ConfigOption choices; grouped ModelProducts; a ModelLinks block with its
 * ModelLinkOptions; and ModelOptionPrice entries. Plain fields sit beside them, such as type,
 * index, status and the price and currency formats. Every nested class is a non-static inner
 * class, so each object is tied to an enclosing ModelConfig. The get...Instance methods on
 * ModelConfig, Attribute, CustomOption and ModelLinks create them. None of these factories
 * attaches what it makes: the caller fills the new object and then hands a list to the matching
 * setter.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelConfig {

    /**
     * An empty array by default, so a length check works without a null test until a setter passes
     * null.
     */
    private String[] attributeKeys = new String[0];
    /**
     * The lists start empty, and each setter swaps in the caller's list by reference; getters
     * return the stored list itself.
     */
    private ArrayList<Attribute> attributes = new ArrayList<>();
    private String colorImageURL = "";
    /**
     * currencyFormat is a plain string, separate from priceFormat; setting one does not affect the
     * other.
     */
    private String currencyFormat = "";
    private ArrayList<CustomOption> customOptions = new ArrayList<>();
    private String dateOptionId = "";
    private ArrayList<ModelProducts> groupProducts = new ArrayList<>();
    /**
     * index is kept as a string, and no numeric parsing happens here.
     */
    private String index = "";
    /**
     * Starts with a ModelLinks bound to this instance, so getModelLinks never returns null unless
     * setModelLinks is given null.
     */
    private ModelLinks modelLinks = new ModelLinks();
    /**
     * One price format, written as setPriceFormat by the parser and read as getModelPriceFormat.
     */
    private ModelPriceFormat priceFormat = new ModelPriceFormat();
    /**
     * Starts empty, and getOptionPriceAl returns the live list, so entries a caller adds are kept.
     */
    private ArrayList<ModelOptionPrice> optionPriceAl = new ArrayList<>();
    private int status = 0;
    private String timeOptionId = "";
    private String type = "";

    /**
     * Returns the stored array, not a copy, so writes into it change this config.
     */
    public String[] getAttributeKeys() {
        return attributeKeys;
    }

    public void setAttributeKeys(String[] attributeKeys) {
        this.attributeKeys = attributeKeys;
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<Attribute> attributes) {
        this.attributes = attributes;
    }

    public String getColorImageURL() {
        return colorImageURL;
    }

    public void setColorImageURL(String colorImageURL) {
        this.colorImageURL = colorImageURL;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public ArrayList<CustomOption> getCustomOptions() {
        return customOptions;
    }

    public void setCustomOptions(ArrayList<CustomOption> customOptions) {
        this.customOptions = customOptions;
    }

    public String getDateOptionId() {
        return dateOptionId;
    }

    public ArrayList<ModelProducts> getGroupProducts() {
        return groupProducts;
    }

    public void setGroupProducts(ArrayList<ModelProducts> groupProducts) {
        this.groupProducts = groupProducts;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public ModelLinks getModelLinks() {
        return modelLinks;
    }

    public void setModelLinks(ModelLinks modelLinks) {
        this.modelLinks = modelLinks;
    }

    public ModelPriceFormat getModelPriceFormat() {
        return priceFormat;
    }

    public ArrayList<ModelOptionPrice> getOptionPriceAl() {
        return optionPriceAl;
    }

    public void setOptionPriceAl(ArrayList<ModelOptionPrice> optionPriceAl) {
        this.optionPriceAl = optionPriceAl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeOptionId() {
        return timeOptionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPriceFormat(ModelPriceFormat priceFormat) {
        this.priceFormat = priceFormat;
    }

    /**
     * Attribute is an inner class, so it cannot be built with a plain new outside ModelConfig;
     * this returns a fresh, empty Attribute whose enclosing instance is this ModelConfig.
     */
    public Attribute getAttributeInstance() {
        return new Attribute();
    }

    /**
     * Returns a new, empty CustomOption bound to this ModelConfig; to keep it, put it in a list
     * and pass the list to setCustomOptions.
     */
    public CustomOption getCustomOptionInstance() {
        return new CustomOption();
    }

    /**
     * Returns a new ModelLinks and leaves the one already held in place; setModelLinks is needed
     * to store it.
     */
    public ModelLinks getModelLinksInstance() {
        return new ModelLinks();
    }

    /**
     * One selectable attribute with its Option list. selectedOptionId starts empty, and nothing
     * here checks that it matches an id in options.
     */
    public class Attribute {
        private String code = "";
        private String id = "";
        private String label = "";
        private ArrayList<Option> options = new ArrayList<>();
        private String selectedOptionId = "";

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public ArrayList<Option> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<Option> options) {
            this.options = options;
        }

        public String getSelectedOptionId() {
            return selectedOptionId;
        }

        public void setSelectedOptionId(String selectedOptionId) {
            this.selectedOptionId = selectedOptionId;
        }

        /**
         * Option is an inner class of ModelConfig, not of Attribute, so the new Option is bound to
         * the same enclosing ModelConfig as this Attribute.
         */
        public Option getOptionInstance() {
            return new Option();
        }
    }

    /**
     * One choice inside a CustomOption. Prices and ids are strings, and maxCharacters is an int
     * starting at 0.
     */
    public class ConfigOption {
        private String defaultPrice = "";
        private int maxCharacters = 0;
        private String optionId = "";
        private String optionTypeId = "";
        private String price = "";
        private String title = "";
        private String defaultTitle = "";
        private String priceType = "";
        private String sku = "";
        private String type = "";

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public int getMaxCharacters() {
            return maxCharacters;
        }

        public void setMaxCharacters(int maxCharacters) {
            this.maxCharacters = maxCharacters;
        }

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getOptionTypeId() {
            return optionTypeId;
        }

        public void setOptionTypeId(String optionTypeId) {
            this.optionTypeId = optionTypeId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A ModelPrices, so a chosen date/time option can itself stand in a selection's price list;
     * its price stays 0.0.
     */
    public class CustomOption extends ModelPrices {
        /**
         * Starts empty and is filled through setConfigOptions with items made by
         * getConfigOptionInstance.
         */
        private ArrayList<ConfigOption> configOptions = new ArrayList<>();
        /**
         * A string, not a boolean, so callers compare text; it starts empty.
         */
        private String isRequired = "";
        private String optionId = "";
        private String optionMethod = "";
        private String order = "";
        /**
         * Stored apart from configOptions, and nothing here checks that it names one of them.
         */
        private String selectedOptionId = "";
        private String title = "";
        /**
         * This type is the CustomOption's own field, distinct from ModelConfig's type and
         * ConfigOption's type; each setter writes only its own.
         */
        private String type = "";

        public ArrayList<ConfigOption> getConfigOptions() {
            return configOptions;
        }

        public void setConfigOptions(ArrayList<ConfigOption> configOptions) {
            this.configOptions = configOptions;
        }

        public String getIsRequired() {
            return isRequired;
        }

        public void setIsRequired(String isRequired) {
            this.isRequired = isRequired;
        }

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getOptionMethod() {
            return optionMethod;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getSelectedOptionId() {
            return selectedOptionId;
        }

        public void setSelectedOptionId(String selectedOptionId) {
            this.selectedOptionId = selectedOptionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The new ConfigOption is bound to the ModelConfig that encloses this CustomOption.
         */
        public ConfigOption getConfigOptionInstance() {
            return new ConfigOption();
        }
    }

    /**
     * One entry of a ModelLinks list: id, price, sample and title, all strings starting empty.
     */
    public class ModelLinkOptions {
        private String id = "";
        private String price = "";
        private String sample = "";
        private String title = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSample() {
            return sample;
        }

        public void setSample(String sample) {
            this.sample = sample;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Groups ModelLinkOptions under a title. isPurchasable starts false, and selectedLinkIds is a
     * single string kept apart from the option list.
     */
    public class ModelLinks {
        private ArrayList<ModelLinkOptions> modelLinkOptions = new ArrayList<>();
        private String selectedLinkIds = "";
        private String title = "";
        private boolean isPurchasable = false;

        public ArrayList<ModelLinkOptions> getModelLinkOptions() {
            return modelLinkOptions;
        }

        public void setModelLinkOptions(ArrayList<ModelLinkOptions> modelLinkOptions) {
            this.modelLinkOptions = modelLinkOptions;
        }

        public String getSelectedLinkIds() {
            return selectedLinkIds;
        }

        public void setSelectedLinkIds(String selectedLinkIds) {
            this.selectedLinkIds = selectedLinkIds;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isPurchasable() {
            return isPurchasable;
        }

        public void setPurchasable(boolean purchasable) {
            isPurchasable = purchasable;
        }

        public ModelLinkOptions getModelLinkOptionsInstance() {
            return new ModelLinkOptions();
        }
    }

    /**
     * One value of an Attribute: id, label, image, price and an array of product strings. products
     * defaults to an empty array, not null.
     */
    public class Option {
        private String id = "";
        private String label = "";
        private String optionImage = "";
        private String price = "";
        private String[] products = new String[0];
        private String oldPrice = "";
        private String parentId = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getOptionImage() {
            return optionImage;
        }

        public void setOptionImage(String optionImage) {
            this.optionImage = optionImage;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the stored array itself, so writes into it change this Option.
         */
        public String[] getProducts() {
            return products;
        }

        public void setProducts(String[] products) {
            this.products = products;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
