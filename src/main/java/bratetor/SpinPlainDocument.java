/*
 * Plain text document that sends each edit through one EntryFormatDataWidth filter built from the
 * given source, and passes numeric-entry listeners on to that filter.
 */
package bratetor;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

public class SpinPlainDocument
    extends
        PlainDocument {
    private EntryFormatDataWidth filter;
    public SpinPlainDocument(Object src) {
        filter = new EntryFormatDataWidth(src);
    }

    /**
     * AbstractDocument asks this getter on each insert, remove and replace, so the filter applies
     * without setDocumentFilter being called.
     */
    @Override
    public DocumentFilter getDocumentFilter() {
        return filter;
    }

    public void addNumericEntryListener(EntryFilterListener efl) {
        filter.addNumericEntryListener(efl);
    }
}
