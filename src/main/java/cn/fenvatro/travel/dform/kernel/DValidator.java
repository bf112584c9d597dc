/*
 * Mutable result record: built with an item name, then given a message and a form position through
 * setters. Until they are set, the message is null and the position is 0.
 */
package cn.fenvatro.travel.dform.kernel;

/**
 * 一项未通过校验的结果：name为该项的name，position为其在表单中的位置
 */
public class DValidator {
    private String name;
    private String message;
    private int position;

    public DValidator(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
