package com.bribefen.numberlabel;

import com.bribefen.convert.Convert;

import javax.swing.JLabel;

/**
 * A label that shows a fixed pre-text followed by a number rounded to five decimals, trailing
 * zeros dropped: "Net volume=5", "|v1|=1.73205".
 */
public class NumberLabel extends JLabel {

    private String preText = "";

    /**
     * Takes effect at the next setDoubleText.
     */
    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setDoubleText(double value) {
        setText(preText + Convert.toRoundedString(value));
    }
}
