/*
 * Filters fields by whether their type's fully qualified name starts with the given text, ignoring
 * case. It overrides accepts and ignores the inherited query and skip count.
 */
package com.dralatec.traceback.bridge;

import java.lang.reflect.Field;

class NameFilter extends FieldSearch.FieldFilter {
    private String startText;

    NameFilter(String userPrompt) {
        this.startText = userPrompt;
    }

    @Override
    public final boolean accepts(Field fieldEntry) {
        String lowercaseClassText = fieldEntry.getType().getName().toLowerCase();
        String lowercaseInputText = this.startText.toLowerCase();
        return lowercaseClassText.startsWith(lowercaseInputText);
    }
}
