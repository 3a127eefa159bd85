package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A token of a script, as RuleSet reads it, and the tokenizer that cuts a script into them. The
 * script language's keywords are hidden strings, so no token is taken for a keyword, a boolean or
 * a variable: words are identifiers, and every other sign is a punctuation token of its own.
 */
public final class Rule {

    public enum Type { IDENTIFIER, INTEGER, DECIMAL, STRING, PUNCTUATION }

    private final String value;
    private final Type type;
    private final int location;

    private Rule(String value, Type type, int location) {
        this.value = value;
        this.type = type;
        this.location = location;
    }

    /** Cuts a script into tokens; a token's location is its line. */
    public static List<Rule> tokenize(String script) {
        List<Rule> rules = new ArrayList<>();
        int line = 1;
        int i = 0;
        while (i < script.length()) {
            char c = script.charAt(i);
            int start = i;
            Type type;
            // Checked before other whitespace so that newlines advance the line count. "\r\n"
            // counts once.
            if (c == '\n') {
                line++;
                i++;
                continue;
            } else if (Character.isWhitespace(c)) {
                i++;
                continue;
            } else if (Character.isJavaIdentifierStart(c)) {
                // Words follow Java's identifier rules, so "_" and "$" can start one.
                while (i < script.length() && Character.isJavaIdentifierPart(script.charAt(i))) {
                    i++;
                }
                type = Type.IDENTIFIER;
            } else if (Character.isDigit(c)) {
                // Digits and dots are taken greedily, so "1.2.3" and "1." each become one DECIMAL
                // token. A leading dot is punctuation.
                while (i < script.length() && (Character.isDigit(script.charAt(i)) || script.charAt(i) == '.')) {
                    i++;
                }
                type = script.substring(start, i).contains(".") ? Type.DECIMAL : Type.INTEGER;
            } else if (c == '"' || c == '\'') {
                // No escapes: the string ends at the next matching quote. Newlines inside it do
                // not raise the line count.
                i = script.indexOf(c, i + 1);
                if (i < 0) {
                    throw new IllegalArgumentException("unterminated string at line " + line);
                }
                // The token holds the text between the quotes; i++ steps past the closing one.
                rules.add(new Rule(script.substring(start + 1, i++), Type.STRING, line));
                continue;
            } else {
                // Every other character is a token alone, so "==" gives two "=" tokens.
                i++;
                type = Type.PUNCTUATION;
            }
            // A token's location is the line it starts on.
            rules.add(new Rule(script.substring(start, i), type, line));
        }
        return rules;
    }

    public String getValue() {
        return value;
    }

    public Type getType() {
        return type;
    }

    public int getLocation() {
        return location;
    }

    public boolean matches(String text) {
        // Exact, case-sensitive comparison. A string token written "x" matches x as well.
        return value.equals(text);
    }

    public boolean isIdentifier() {
        return type == Type.IDENTIFIER;
    }

    public boolean isLiteral() {
        return type == Type.INTEGER || type == Type.DECIMAL || type == Type.STRING;
    }

    public boolean isVariable() {
        // Always false, as are isKeyword() and isBoolean().
        return false;
    }

    public boolean isKeyword() {
        return false;
    }

    public boolean isPunctuation() {
        return type == Type.PUNCTUATION;
    }

    public boolean isInteger() {
        return type == Type.INTEGER;
    }

    public boolean isDecimal() {
        return type == Type.DECIMAL;
    }

    public boolean isBoolean() {
        return false;
    }

    public boolean isKey() {
        // Words and strings can both serve as keys.
        return type == Type.IDENTIFIER || type == Type.STRING;
    }

    @Override
    public String toString() {
        return value;
    }
}
