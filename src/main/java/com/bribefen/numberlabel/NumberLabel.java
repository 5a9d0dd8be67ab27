package com.bribefen.numberlabel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import javax.swing.JLabel;

/**
 * A label that shows a fixed pre-text followed by a number rounded to five decimals, trailing
 * zeros dropped: "Net volume=5", "|v1|=1.73205".
 */
public class NumberLabel extends JLabel {

    private static final int DECIMALS = 5;

    private String preText = "";

    /**
     * Takes effect at the next setDoubleText.
     */
    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setDoubleText(double value) {
        String number;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            number = Double.toString(value);
        }
        else {
            number = BigDecimal.valueOf(value).setScale(DECIMALS, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
        setText(preText + number);
    }
}
