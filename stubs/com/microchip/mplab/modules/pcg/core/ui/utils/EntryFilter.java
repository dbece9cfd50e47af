/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a document filter that applies an edit only when test() accepts the field's new text, and then
 * hands that text to fireNumericEntryEvent().
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public abstract class EntryFilter extends DocumentFilter {
    protected EventListenerList eventList = new EventListenerList();

    public void addNumericEntryListener(EntryFilterListener listener) {
        eventList.add(EntryFilterListener.class, listener);
    }

    protected abstract boolean test(String text);

    protected abstract void fireNumericEntryEvent(String textEntry);

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        replace(fb, offset, length, "", null);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        String current = fb.getDocument().getText(0, fb.getDocument().getLength());
        String newText = current.substring(0, offset) + (text == null ? "" : text)
                + current.substring(offset + length);
        if (test(newText)) {
            fb.replace(offset, length, text, attrs);
            fireNumericEntryEvent(newText);
        }
    }
}
