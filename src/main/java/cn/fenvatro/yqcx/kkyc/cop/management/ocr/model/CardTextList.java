/*
 * Holds a label, a hint and a list of text lines. The list starts empty, and getTexts returns the
 * field's own list, so callers add to it directly.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

import java.util.ArrayList;
import java.util.List;

public class CardTextList {

    private String label;
    private String hint;

    private List<String> texts = new ArrayList<>();

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public List<String> getTexts() {
        return texts;
    }
}
