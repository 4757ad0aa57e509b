/* Stand-in for the installer host's message template: a text whose #TOKEN# markers are filled in. */
package com.zerog.ia.installer.util;

public class IAStatement {
    private String text;

    public IAStatement(String text) {
        this.text = text;
    }

    public void replaceToken(String token, String value) {
        text = text.replace(token, String.valueOf(value));
    }

    public void a(String token, String value) {
        replaceToken(token, value);
    }

    public void replace(String token, String value) {
        replaceToken(token, value);
    }

    public void replaceVariable(String token, String value) {
        replaceToken(token, value);
    }

    public void substitute(String token, String value) {
        replaceToken(token, value);
    }

    public String a() {
        return getText();
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
