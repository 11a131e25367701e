/*
 * One bound card's display data: bank name, logo and background image strings, two colour strings,
 * and caibaoCardId as an int key; all are read-only and stay null or 0 unless set from outside.
 */
package com.mivebex.openhr.home.mine.multitem;

/**
 * 已绑定的银行卡。
 */
public class ItemCard {
    private String backgroundImage;
    private String bankLogo;
    private String bankName;
    private String cardType;
    private String cardNumber;
    /**
     * Colours are raw strings; nothing here parses or checks their format.
     */
    private String foregroundColor;
    private String backgroundColor;
    private int caibaoCardId;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getCaibaoCardId() {
        return caibaoCardId;
    }
}
