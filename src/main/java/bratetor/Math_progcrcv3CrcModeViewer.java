/*
 * Swing panel that edits one CRC initializer: the data and polynomial widths, the polynomial value
 * or a predefined polynomial, the seed in direct or indirect form, both shift directions and
 * interrupt use. Edits arrive through the entry filters on the two text fields and the spinner
 * documents (numberEntryEventAction), spinner model changes (stateChanged), the seed radio buttons
 * (actionPerformed) and per-control handlers that act only while their control has focus. Each of
 * these turns an edit into fireViewerEvent calls carrying INITIALIZER_EVENT, INTERRUPT_EVENT or
 * WARNING_EVENT. The polynomial width spinner is the shared limit: handlePolyWidthSelection copies
 * it into both entry filters, and the seed conversions and the tooltip read it directly. A seed
 * typed while Direct is selected is converted to the indirect form before it is sent, and
 * displayCurrentInitializerSettings converts a loaded seed back for display.
 */
package bratetor;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;
import com.microchip.mplab.modules.pcg.core.utils.Pair;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Registers itself as the entry-filter listener for both text fields and both spinner editors, as
 * the action listener of both seed radio buttons and as the change listener of both spinners, so
 * those three callbacks receive most user edits.
 */
public class Math_progcrcv3CrcModeViewer extends ModeContainer implements EntryFilterListener,
		ActionListener, ChangeListener {

	/*
	 * Warning ID's and alert String's
	 */
	private static final int WARNING_ID_POLY_ENTRY = 1;
	/**
	 * Each warning ID is paired with its text in a Pair; handleWarningAlerts sends the pair with
	 * ADD while the condition holds and sends the ID with an empty text and DELETE once it clears,
	 * so the IDs 1 to 4 identify which warning to drop.
	 */
	private static final String WARNING_POLY_ENTRY =
		"Polynomial Entry is empty and will be generated using a value of 0";
	private static final int WARNING_ID_SEED_ENTRY = 2;
	private static final String WARNING_SEED_ENTRY =
		"Seed Entry is empty and will be generated using a value of 0";
	private static final int WARNING_ID_POLY_BIT_WIDTH = 3;
	private static final String WARNING_POLY_BIT_WIDTH =
		"Polynomail bit width is less than the entered polynomial";
	private static final int WARNING_ID_SEED_BIT_WIDTH = 4;
	private static final String WARNING_SEED_BIT_WIDTH =
		"Seed entry bit width needs to be equal or less than the polynomial bit width";

	/**
	 * Document filter on polyEntry that reports parsed polynomial values; its bit width follows
	 * polyWidthSpin through handlePolyWidthSelection, and handleWarningAlerts reuses its testWidth
	 * for the polynomial width warning.
	 */
	private EntryFormatPolynomial polyEntryFormat;
	/**
	 * Document filter on seedEntry with the same width as the polynomial filter; checkSeed and
	 * handleWarningAlerts both use its testWidth to decide whether a seed fits.
	 */
	private EntryFormatSeed seedEntryFormat;
	/**
	 * True when seedEntry shows the indirect form; actionPerformed compares it with indirectBut to
	 * act only on a real change of form, and it starts false to match Direct being preselected in
	 * initComponents.
	 */
	private boolean indirectSeed = false;

	/**
	 * initPolynomial must run before initData: the initial text written into the data-width
	 * spinner is meant to reach numberEntryEventAction, which calls handlePolyWidthSelection and
	 * handleWarningAlerts, and both dereference the two entry filters created in initPolynomial.
	 */
	public Math_progcrcv3CrcModeViewer(List<Initializer> initializers) {
		
		initComponents(); //build the UI components
		super.relayout(); //make sure panel components are laid out properly
		super.setInitializers(initializers);
		// The same colour is set on this panel and on the inner settings panel, which exists only
		// after initComponents has run.
		Color color = UIManager.getDefaults().getColor("PCG.backgroundColor");
		setBackground(color);
		settings.setBackground(color);
		initPolynomial();
		initData();
		initDataShiftDirection();
	}

	private void initData() {

		// Swaps the spinner editor's document for a SpinPlainDocument so typed widths are reported
		// to numberEntryEventAction with dataWidthSpin as the source, alongside model changes
		// reported to stateChanged.
		SpinPlainDocument spinDoc = new SpinPlainDocument(dataWidthSpin);
		spinDoc.addNumericEntryListener(this);
		JSpinner.DefaultEditor numericEditor = (JSpinner.DefaultEditor) dataWidthSpin.getEditor();
		final JTextComponent textComponent = numericEditor.getTextField();
		textComponent.setDocument(spinDoc);
		textComponent.setText("1"); //trigger the entry listener so the mode's options get populated
		dataWidthSpin.addChangeListener(this);
	}

	private void initPolynomial() {

		// Both filters start from the polynomial width spinner's current value, 1 from its model,
		// so polynomial and seed share one width limit from the outset.
		polyEntryFormat = new EntryFormatPolynomial(((Integer) polyWidthSpin.getValue()), polyEntry);
		polyEntryFormat.addNumericEntryListener(this);
		PlainDocument entryDoc = (PlainDocument) polyEntry.getDocument();
		entryDoc.setDocumentFilter(polyEntryFormat);

		seedEntryFormat = new EntryFormatSeed(((Integer) polyWidthSpin.getValue()), seedEntry);
		seedEntryFormat.addNumericEntryListener(this);
		entryDoc = (PlainDocument) seedEntry.getDocument();
		entryDoc.setDocumentFilter(seedEntryFormat);
		// Both seed radio buttons share actionPerformed, which converts the shown seed between
		// direct and indirect form when the selection changes.
		indirectBut.addActionListener(this);
		directBut.addActionListener(this);
		predefinedCbo.removeAllItems();

		// The combo lists the predefined polynomials by name in enum order;
		// handlePredefinedSelection maps the selected name back with getPolynomial, so the shown
		// names are the lookup keys.
		for (CRCPredefinedPolyinomials poly : CRCPredefinedPolyinomials.values())
			predefinedCbo.addItem(poly.getName());

		// Same editor-document swap as in initData; here a typed width is sent as the PLEN option,
		// and the filters above already exist before this text write can reach them.
		SpinPlainDocument spinDoc = new SpinPlainDocument(polyWidthSpin);
		spinDoc.addNumericEntryListener(this);
		JSpinner.DefaultEditor numericEditor = (JSpinner.DefaultEditor) polyWidthSpin.getEditor();
		final JTextComponent textComponent = numericEditor.getTextField();
		textComponent.setDocument(spinDoc);
		textComponent.setText("1"); //trigger the entry listener so the mode's options get populated
		polyWidthSpin.addChangeListener(this);
	}

	private void initDataShiftDirection() {
		
		// Replaces the two literal entries set in initComponents with the items DataShiftDirection
		// supplies; seedShiftDirCbo keeps its literals.
		String[] items = DataShiftDirection.getComboBoxItems();
		dataShiftDirCbo.removeAllItems();

		for (String item : items)
			dataShiftDirCbo.addItem(item);
	}

	public void setUseInterrupt(boolean use) {
		
		// Only the checkbox state changes; interruptChkBoxActionPerformed sends INTERRUPT_EVENT
		// only while the box has focus, so a call from code sends no interrupt event.
		interruptChkBox.setSelected(use);
	}

	/**
	 * Loads an initializer into the controls. Spinner values are set first, so the seed is worked
	 * out with the loaded widths, and stopFire is cleared at the end, before the warnings are
	 * refreshed against the loaded values.
	 */
	public void displayCurrentInitializerSettings(int selectedInitializer, CRCInitializer init) {

		super.setSelectedInitializer(selectedInitializer);

		// Setting a spinner to a different value changes its model, so stateChanged runs and
		// re-sends that width option before the polynomial text is loaded.
		dataWidthSpin.setValue(init.getDataWidth());
		polyWidthSpin.setValue(init.getPolynomialWidth());
		polyEntry.setText(init.getPolynomialSetting());
		boolean use = init.usePreDefinedPolynomial();
		usePredefinedPoly.setSelected(use);
		predefinedCbo.setSelectedItem(init.getPreDefinedPolynomialSetting());
		// Applies the predefined state with setSeed false, so a chosen predefined polynomial
		// rewrites the width and polynomial text but keeps the loaded seed and sends no seed-type
		// event; the use flag itself is still sent.
		handleUsePreDefinedPolynomail(use, false);
		long seed = Seed.parseSeed(init.getSeedSetting());
		// checkSeed also enables or disables both radio buttons; a seed wider than the polynomial
		// width leaves them disabled and is shown unconverted.
		boolean calculateSeed = checkSeed(seed);

		// The stored seed is in indirect form; for a Direct initializer it is converted back for
		// display, against the polynomial now in polyEntry, which handleUsePreDefinedPolynomail
		// may have replaced. Example: width 4, polynomial 0x3, stored 0xE is shown as 0x1.
		if (init.isSeedDirect()) {
			directBut.setSelected(true);
			long poly = Polynomial.parsePolynomial(polyEntry.getText());
			if (calculateSeed)
				seed = calculateDirectSeed(seed, poly);

			// The flag is set here because setSelected on a radio button does not run
			// actionPerformed, and later clicks are compared against this loaded form.
			indirectSeed = false;
		} else {
			indirectBut.setSelected(true);
			indirectSeed = true;
		}

		// The seed is written back as uppercase hex with a 0x prefix, whatever text form the
		// initializer held.
		seedEntry.setText(String.format("0x%X", seed));
		// Both combos are selected by display text; a text missing from a combo's list leaves its
		// selection unchanged, so the combo items must equal DataShiftDirection.getComboItem() for
		// a loaded direction to show.
		String directionXML = init.getDataShiftDirection();
		DataShiftDirection direction = DataShiftDirection.getShiftDirectionFromXML(directionXML);
		dataShiftDirCbo.setSelectedItem(direction.getComboItem());
		directionXML = init.getSeedShiftDirection();
		direction = DataShiftDirection.getShiftDirectionFromXML(directionXML);
		seedShiftDirCbo.setSelectedItem(direction.getComboItem());
		stopFire = false;
		handleWarningAlerts();
	}

	/**
	 * Runs the base clean-up first, then detaches every child component from this panel.
	 */
	@Override
	protected void cleanUp() {
		
		super.cleanUp();
		removeAll(); //remove all the components of this viewer
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		seedGroup = new javax.swing.ButtonGroup();
		settings = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		usePredefinedPoly = new javax.swing.JCheckBox();
		predefinedLbl = new javax.swing.JLabel();
		predefinedCbo = new javax.swing.JComboBox<>();
		polyWidthLbl = new javax.swing.JLabel();
		polyLbl = new javax.swing.JLabel();
		polyEntry = new javax.swing.JTextField();
		polyWidthSpin = new javax.swing.JSpinner();
		jLabel4 = new javax.swing.JLabel();
		seedEntry = new javax.swing.JTextField();
		directBut = new javax.swing.JRadioButton();
		indirectBut = new javax.swing.JRadioButton();
		jLabel5 = new javax.swing.JLabel();
		seedShiftDirCbo = new javax.swing.JComboBox<>();
		dataShiftDirCbo = new javax.swing.JComboBox<>();
		dataWidthSpin = new javax.swing.JSpinner();
		interruptChkBox = new javax.swing.JCheckBox();

		// Matte border with no top edge: one-pixel black lines on the left, bottom and right only.
		settings.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
		settings.setMaximumSize(new java.awt.Dimension(370, 376));

		jLabel2.setText("Data Shift Direction");

		jLabel3.setText("Data Word Width (bits)");

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("CRC Polynomial"));

		usePredefinedPoly.setText("Use Pre-defined Polynomial");
		// Routed to usePredefinedPolyItemStateChanged, which ignores changes made while the box
		// lacks focus.
		usePredefinedPoly.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {

				usePredefinedPolyItemStateChanged(evt);
			}
		});

		predefinedLbl.setText("Pre-defined Polynomial");
		// The predefined label and combo start disabled and are enabled only by
		// handleUsePreDefinedPolynomail(true).
		predefinedLbl.setEnabled(false);

		predefinedCbo.setEnabled(false);
		predefinedCbo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				predefinedCboActionPerformed(evt);
			}
		});

		polyWidthLbl.setText("Polynomial Word Width (bits)");

		polyLbl.setText("Polynomial");

		// Widths range from 1 to 32 bits; the events carry the width minus one, so the sent values
		// span 0x0 to 0x1F.
		polyWidthSpin.setModel(new javax.swing.SpinnerNumberModel(1, 1, 32, 1));
		polyWidthSpin.setEditor(new javax.swing.JSpinner.NumberEditor(polyWidthSpin, ""));

		jLabel4.setText("Seed");

		// The button group makes Direct and Indirect exclusive; Direct is preselected to match
		// indirectSeed starting false.
		seedGroup.add(directBut);
		directBut.setSelected(true);
		directBut.setText("Direct");

		seedGroup.add(indirectBut);
		indirectBut.setText("Indirect");

		jLabel5.setText("Seed Shift Direction");

		// These literals stay in the seed combo for good, unlike the data combo, which
		// initDataShiftDirection refills.
		seedShiftDirCbo.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "Starting with the LSb", "Starting with the MSb" }));
		seedShiftDirCbo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				seedShiftDirCboActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout.createSequentialGroup().addGroup(
						jPanel1Layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(
										jPanel1Layout
												.createSequentialGroup()
												.addContainerGap()
												.addComponent(predefinedLbl)
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(predefinedCbo,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addComponent(usePredefinedPoly)
								.addGroup(
										jPanel1Layout
												.createSequentialGroup()
												.addGroup(
														jPanel1Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(polyWidthLbl)
																.addComponent(polyLbl))
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(
														jPanel1Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(
																		polyWidthSpin,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		39,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(polyEntry,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		220, Short.MAX_VALUE)))
								.addGroup(
										jPanel1Layout
												.createSequentialGroup()
												.addGroup(
														jPanel1Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(jLabel4)
																.addComponent(jLabel5))
												.addGap(48, 48, 48)
												.addGroup(
														jPanel1Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(
																		seedShiftDirCbo,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGroup(
																		jPanel1Layout
																				.createSequentialGroup()
																				.addComponent(directBut)
																				.addPreferredGap(
																						javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																				.addComponent(indirectBut))
																.addComponent(seedEntry,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		220, Short.MAX_VALUE)))
						).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addComponent(usePredefinedPoly)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(predefinedLbl)
										.addComponent(predefinedCbo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(polyWidthLbl)
										.addComponent(polyWidthSpin,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(polyLbl)
										.addComponent(polyEntry,
												javax.swing.GroupLayout.PREFERRED_SIZE, 20,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel4)
										.addComponent(seedEntry,
												javax.swing.GroupLayout.PREFERRED_SIZE, 20,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(directBut)
										.addComponent(indirectBut))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 5,
								Short.MAX_VALUE)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel5)
										.addComponent(seedShiftDirCbo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))));

		dataShiftDirCbo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {
				"Starting with the LSb", "Starting with the MSb" }));
		dataShiftDirCbo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				dataShiftDirCboActionPerformed(evt);
			}
		});

		// Same 1 to 32 range as the polynomial width, so DWIDTH values span 0x0 to 0x1F.
		dataWidthSpin.setModel(new javax.swing.SpinnerNumberModel(1, 1, 32, 1));
		dataWidthSpin.setEditor(new javax.swing.JSpinner.NumberEditor(dataWidthSpin, ""));

		javax.swing.GroupLayout settingsLayout = new javax.swing.GroupLayout(settings);
		settings.setLayout(settingsLayout);
		settingsLayout
				.setHorizontalGroup(settingsLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								settingsLayout
										.createSequentialGroup()
										.addGap(19, 19, 19)
										.addGroup(
												settingsLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jPanel1,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGroup(
																settingsLayout
																		.createSequentialGroup()
																		.addGroup(
																				settingsLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabel3)
																						.addComponent(
																								jLabel2))
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				settingsLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								dataWidthSpin,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								40,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								dataShiftDirCbo,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								javax.swing.GroupLayout.PREFERRED_SIZE)))
										).addGap(469,469,469)));
		settingsLayout.setVerticalGroup(settingsLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				settingsLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addGroup(
								settingsLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel2)
										.addComponent(dataShiftDirCbo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								settingsLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel3)
										.addComponent(dataWidthSpin,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));

		interruptChkBox.setText("Use Interrupts");
		// Routed to interruptChkBoxActionPerformed, which maps the check state to ADD or DELETE.
		interruptChkBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				interruptChkBoxActionPerformed(evt);
			}
		});

		// The outer layout stacks the settings panel above the interrupt checkbox.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getIt());
		getIt().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(settings,
				javax.swing.GroupLayout.DEFAULT_SIZE, 874, Short.MAX_VALUE).addGroup(
				layout.createSequentialGroup().addComponent(interruptChkBox).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(settings, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(interruptChkBox).addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	/**
	 * Acts only while the checkbox has focus, so selection changes made from code, such as in
	 * displayCurrentInitializerSettings, do not re-run the handler; that method calls
	 * handleUsePreDefinedPolynomail itself with setSeed false.
	 */
	private void usePredefinedPolyItemStateChanged(java.awt.event.ItemEvent evt) {

		if (usePredefinedPoly.hasFocus()) {
			if (evt.getStateChange() == ItemEvent.SELECTED)
				handleUsePreDefinedPolynomail(true);
			else if (evt.getStateChange() == ItemEvent.DESELECTED)
				handleUsePreDefinedPolynomail(false);
		}
	}

	/**
	 * Needs the combo both enabled and focused, so changes made from code, such as filling the
	 * list in initPolynomial or selecting a loaded name, do not apply a polynomial.
	 */
	private void predefinedCboActionPerformed(java.awt.event.ActionEvent evt) {

		if (predefinedCbo.isEnabled() && predefinedCbo.hasFocus())
			handlePredefinedSelection();
	}

	/**
	 * Maps the display text back to a DataShiftDirection and sends its XML option as the LENDIAN
	 * option; focus gating keeps the refill in initDataShiftDirection and loaded selections from
	 * sending events.
	 */
	private void dataShiftDirCboActionPerformed(java.awt.event.ActionEvent evt) {

		if (dataShiftDirCbo.hasFocus()) {
			String selectedItem = (String) dataShiftDirCbo.getSelectedItem();
			DataShiftDirection direction = DataShiftDirection
					.getShiftDirectionFromComboBox(selectedItem);
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.LENDIAN_OPTION_ALIAS, direction.getXMLOption());
		}
	}

	/**
	 * Same as the data direction handler, but sends the seed shift direction setting.
	 */
	private void seedShiftDirCboActionPerformed(java.awt.event.ActionEvent evt) {
		if (seedShiftDirCbo.hasFocus()) {
			String selectedItem = (String) seedShiftDirCbo.getSelectedItem();
			DataShiftDirection direction = DataShiftDirection
					.getShiftDirectionFromComboBox(selectedItem);
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.SEED_SHIFT_DIRECTION, direction.getXMLOption());
		}
	}

	/**
	 * Sends ADD when the box becomes checked and DELETE when it is cleared, with no value.
	 */
	private void interruptChkBoxActionPerformed(java.awt.event.ActionEvent evt) {

		if (interruptChkBox.hasFocus()) {
			String setting = Math_progcrcv3CrcMode.DELETE;

			if (interruptChkBox.isSelected())
				setting = Math_progcrcv3CrcMode.ADD;

			fireViewerEvent(Math_progcrcv3CrcMode.INTERRUPT_EVENT, setting, null);
		}
	}

	/**
	 * Defaults setSeed to true, so a user toggle also loads the predefined polynomial's seed.
	 */
	private void handleUsePreDefinedPolynomail(boolean use) {
		handleUsePreDefinedPolynomail(use, true);
	}

	/**
	 * Enabling predefined mode locks the width spinner and makes the polynomial entry read-only,
	 * since both then come from the selected polynomial; disabling restores them but keeps the
	 * last width and polynomial. The use flag is sent in both cases as true or false.
	 */
	private void handleUsePreDefinedPolynomail(boolean use, boolean setSeed) {

		if (use) {
			predefinedLbl.setEnabled(true);
			predefinedCbo.setEnabled(true);
			polyWidthSpin.setEnabled(false);
			polyEntry.setEditable(false);
			handlePredefinedSelection(setSeed);
		} else {
			predefinedLbl.setEnabled(false);
			predefinedCbo.setEnabled(false);
			polyWidthSpin.setEnabled(true);
			polyEntry.setEditable(true);
		}

		fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
				CRCInitializer.USE_PRE_DEFINED_POLY_SETTING, Boolean.valueOf(use).toString());
	}

	private void handlePolyWidthSelection() {

		// Reads the polynomial width, not the data width, even when called for a data-width edit,
		// and gives it to both filters so polynomial and seed share one limit.
		int maxBitWidth = (Integer) polyWidthSpin.getValue();
		polyEntryFormat.setBitWidth(maxBitWidth);
		seedEntryFormat.setBitWidth(maxBitWidth);
	}

	private void handlePredefinedSelection() {
		// Defaults setSeed to true for selections the user makes in the combo.
		handlePredefinedSelection(true);
	}

	/**
	 * The width is set and pushed to the entry filters before the polynomial text is written, so
	 * the filters check that text against the predefined width. The seed radio buttons and the
	 * indirectSeed flag are switched to Direct as well.
	 */
	private void handlePredefinedSelection(boolean setSeed) {
		// no item selected, nothing to apply
		if (predefinedCbo.getSelectedIndex() < 0)
			return;

		CRCPredefinedPolyinomials selectedPoly = CRCPredefinedPolyinomials
				.getPolynomial((String) predefinedCbo.getSelectedItem());
		polyWidthSpin.setValue(selectedPoly.getWidthNumeric());
		handlePolyWidthSelection();
		polyEntry.setText(selectedPoly.getRepresentation());
		directBut.setSelected(true);
		// Setting the flag here keeps a later click on Indirect from being ignored by the guard in
		// actionPerformed, since setSelected does not run that method.
		indirectSeed = false;

		// When setSeed is false, the seed already shown is kept and no seed-type or
		// predefined-polynomial event is fired.
		if (setSeed) {
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT, CRCInitializer.SEED_TYPE_SETTING,
					CRCInitializer.SEED_TYPE_DIRECT);
			// The seed text passes through seedEntryFormat like typed input; the SEED_TYPE event
			// is sent first, so the type is already Direct when the new seed arrives.
			seedEntry.setText(selectedPoly.getSeed());
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.PRE_DEFINED_POLY_SETTING, selectedPoly.getName());
		}
	}

	/**
	 * Receives parsed values from the two entry filters and the two spinner documents and
	 * dispatches by source; each path ends by refreshing the warnings.
	 */
	@Override
	public void numberEntryEventAction(EntryFilterEvent evt) {

		Object source = evt.getSource();
		Component currentComponent = (Component) source;

		if (source.equals(polyEntry)) {
			// Rebuilds the tooltip equation, which also refreshes the filters' width, then sends
			// the value as uppercase hex, such as 0x7.
			createPolynomialEquation(evt.getLong());
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.POLYNOMIAL_SETTING, String.format("0x%X", evt.getLong()));
		} else if (source.equals(seedEntry)) {
			// A seed typed while Direct is selected is converted to indirect form before it is
			// sent, but only when checkSeed finds it within the width; with Indirect selected, a
			// too-wide seed or an unparsable polynomial, it is sent as entered. Example: width 4,
			// polynomial 0x3, direct 0x1 is sent as 0xE.
			long seed = evt.getLong();

			try {
				long poly = Polynomial.parsePolynomial(polyEntry.getText());

				if (directBut.isSelected() && checkSeed(seed))
					seed = calculateIndirectSeed(seed, poly);
			} catch (NumberFormatException polyEx) {
				// polynomial not parsable, send the seed as entered
			}

			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT, CRCInitializer.SEED_SETTING,
					String.format("0x%X", seed));
		} else if (source.equals(dataWidthSpin)) {
			// The data width is sent as the spinner value minus one, so 8 bits is sent as 0x7; the
			// filters are refreshed from the polynomial width, and the polynomial width branch
			// below is sent the same way.
			handlePolyWidthSelection();
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.DWIDTH_OPTION_ALIAS, String.format("0x%X", evt.getInteger() - 1));
		} else if (source.equals(polyWidthSpin))
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.PLEN_OPTION_ALIAS, String.format("0x%X", evt.getInteger() - 1));

		handleWarningAlerts();
		// Focus stays in a spinner's text field while a width of more than one digit is typed
		if (!(source instanceof JSpinner))
			currentComponent.requestFocusInWindow();
	}

	/**
	 * Re-evaluates all four warnings from the current text of both entries and sends one ADD or
	 * DELETE per warning ID, so a stale warning is cleared on the next call. An empty entry counts
	 * as 0 for the width tests.
	 */
	private void handleWarningAlerts() {

		long poly = 0x0;

		if (polyEntry.getText().equals("")) {
			poly = 0x0;
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.ADD,
					new Pair<Integer, String>(WARNING_ID_POLY_ENTRY, WARNING_POLY_ENTRY));
		} else {
			poly = Polynomial.parsePolynomial(polyEntry.getText());
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.DELETE,
					new Pair<Integer, String>(WARNING_ID_POLY_ENTRY, ""));
		}

		long seed = 0x0;

		if (seedEntry.getText().equals("")) {
			seed = 0x0;
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.ADD,
					new Pair<Integer, String>(WARNING_ID_SEED_ENTRY, WARNING_SEED_ENTRY));
		} else {
			seed = Seed.parseSeed(seedEntry.getText());
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.DELETE,
					new Pair<Integer, String>(WARNING_ID_SEED_ENTRY, ""));
		}

		// The width test gets the value as a decimal string, so 0x1F is tested as 31, not as the
		// text that was typed.
		if (!polyEntryFormat.testWidth(Long.toString(poly)))
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.ADD,
					new Pair<Integer, String>(WARNING_ID_POLY_BIT_WIDTH, WARNING_POLY_BIT_WIDTH));
		else
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.DELETE,
					new Pair<Integer, String>(WARNING_ID_POLY_BIT_WIDTH, ""));

		if (!seedEntryFormat.testWidth(Long.toString(seed)))
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.ADD,
					new Pair<Integer, String>(WARNING_ID_SEED_BIT_WIDTH, WARNING_SEED_BIT_WIDTH));
		else
			fireViewerEvent(Math_progcrcv3CrcMode.WARNING_EVENT, Math_progcrcv3CrcMode.DELETE,
					new Pair<Integer, String>(WARNING_ID_SEED_BIT_WIDTH, ""));
	}

	/**
	 * Returns whether the seed fits seedEntryFormat's width and enables or disables both radio
	 * buttons to match, so a seed wider than the polynomial width cannot be switched between
	 * forms.
	 */
	private boolean checkSeed(long seed) {

		boolean good = true;
		good = seedEntryFormat.testWidth(Long.toString(seed));
		directBut.setEnabled(good);
		indirectBut.setEnabled(good);
		return good;
	}

	/**
	 * Builds an HTML tooltip for the polynomial: the leading term, x to the width, is written
	 * without testing any bit, followed by one term for each set bit from width minus one down to
	 * 0. Example: width 8, poly 0x7 gives x^8 + x^2 + x^1 + 1 in superscript form.
	 */
	private void createPolynomialEquation(long poly) {

		handlePolyWidthSelection();

		// A value of zero or below clears the tooltip instead.
		if (poly > 0) {
			StringBuilder polyEq = new StringBuilder();
			int idx = (Integer) polyWidthSpin.getValue();

			// A polynomial needing more bits than the width gets an error tooltip instead of an
			// equation; the check casts to int, so only the low 32 bits are measured.
			if (Binary.getBitWidth((int) poly) > idx) {
				polyEntry.setToolTipText("Eror: Make sure that the polunimial bit width is "
						+ "greater than the assigned value");
				return;
			}

			polyEq.append("<html>");
			polyEq.append(getExponent(idx));
			--idx;

			for (; idx >= 0; idx--) {
				long mask = 0x1;
				mask <<= idx;

				if ((poly & mask) == mask) {
					polyEq.append(" + ");
					polyEq.append(getExponent(idx));
				}
			}

			polyEq.append("</html>");
			polyEntry.setToolTipText(polyEq.toString());
		} else
			polyEntry.setToolTipText("");
	}

	private String getExponent(int ex) {

		// Exponent 0 is written as the constant 1; each positive exponent, including 1, is written
		// as x with a superscript.
		if (ex > 0)
			return String.format("x<sup>%d</sup>", ex);
		else
			return "1";
	}

	/**
	 * Shared by both radio buttons. Returns early when the flag already matches the selection,
	 * such as when the button already selected is clicked; otherwise it converts the shown seed to
	 * the other form, sends the new type and seed, and rewrites the entry in the format
	 * Seed.getSeedType detects in the old text.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		if (indirectSeed == indirectBut.isSelected())
			return;

		long seed = Seed.parseSeed(seedEntry.getText());
		long poly = Polynomial.parsePolynomial(polyEntry.getText());
		String setting;

		// Switching to Indirect turns the shown direct seed into indirect form, and switching to
		// Direct does the reverse. Example: width 4, polynomial 0x3: 0x1 becomes 0xE, and 0xE
		// becomes 0x1.
		if (indirectBut.isSelected()) {
			seed = calculateIndirectSeed(seed, poly);
			setting = CRCInitializer.SEED_TYPE_INDIRECT;
			indirectSeed = true;
		} else {
			seed = calculateDirectSeed(seed, poly);
			setting = CRCInitializer.SEED_TYPE_DIRECT;
			indirectSeed = false;
		}

		fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT, CRCInitializer.SEED_TYPE_SETTING,
				setting);
		fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT, CRCInitializer.SEED_SETTING,
				String.format("0x%X", seed));
		String seedText = Seed.getSeedText(seed, Seed.getSeedType(seedEntry.getText()));
		seedEntry.setText(seedText);
	}

	// conversions between the direct and indirect seed forms
	private long calculateIndirectSeed(long directSeed, long poly) {

		// Runs one step per width bit: when the low bit is 1 the polynomial is XORed in, the value
		// shifts right by one, and the dropped 1 is fed back into bit width minus one. Example:
		// width 4, polynomial 0x3, seed 0x1 goes 0x9, 0xD, 0xF, then 0xE.
		int width = (Integer) polyWidthSpin.getValue();
		long mask = 0x1;
		mask <<= width - 1;

		for (int i = 0; i < width; i++) {
			int lsb = (int) directSeed & 0x1;

			if (lsb == 1)
				directSeed = directSeed ^ poly;

			directSeed >>= 1;
			// Clears bit 31 and above after the shift, so the value stays within 31 bits before
			// the top bit is ORed back in.
			directSeed &= 0x7fffffff;

			if (lsb == 1)
				directSeed |= mask;
		}

		return directSeed;
	}

	private long calculateDirectSeed(long indirectSeed, long poly) {

		// Runs one step per width bit in the opposite direction: it tests bit width minus one,
		// shifts left by one and XORs in the polynomial when that bit was 1, then cuts the result
		// to the low width bits. Example: width 4, polynomial 0x3, 0xE goes 0x1F, 0x3D, 0x79,
		// 0xF1, masked to 0x1, which round-trips the example in calculateIndirectSeed.
		int width = (Integer) polyWidthSpin.getValue();
		long mask = 0x1;
		mask <<= (width - 1);

		for (int i = 0; i < width; i++) {
			int msb = ((int) mask) & ((int) indirectSeed);
			indirectSeed = indirectSeed << 1;

			if (msb == ((int) mask))
				indirectSeed = indirectSeed ^ poly;
		}

		// Sets every bit from mask down to bit 0, giving width low ones, such as 0xF for width 4;
		// the bits shifted above the width are dropped by this mask.
		long seedMask = 0x0;

		for (; mask != 0x0; mask >>= 1, mask &= 0x7fffffff) {
			seedMask |= mask;
		}

		return indirectSeed & seedMask;
	}

	/**
	 * Handles spinner model changes, including arrow clicks and setValue from
	 * displayCurrentInitializerSettings; sends the width minus one in hex and, for the polynomial
	 * width, also refreshes the filters.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {

		Object source = e.getSource();

		if (source.equals(dataWidthSpin)) {
			int value = (Integer) dataWidthSpin.getValue();
			--value;
			String setting = String.format("0x%X", value);
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.DWIDTH_OPTION_ALIAS, setting);
		} else if (source.equals(polyWidthSpin)) {
			int value = (Integer) polyWidthSpin.getValue();
			--value;
			String setting = String.format("0x%X", value);
			fireViewerEvent(Math_progcrcv3CrcMode.INITIALIZER_EVENT,
					CRCInitializer.PLEN_OPTION_ALIAS, setting);
			// The filters must take the new width before checkSeed and handleWarningAlerts below
			// test against it.
			handlePolyWidthSelection();
		}

		// An empty seed is skipped; otherwise the radio buttons are enabled or disabled for the
		// new width.
		if (!seedEntry.getText().equals(""))
			checkSeed(Seed.parseSeed(seedEntry.getText()));

		handleWarningAlerts();
	}

	// Variables declaration
	private javax.swing.JComboBox dataShiftDirCbo;
	private javax.swing.JSpinner dataWidthSpin;
	private javax.swing.JRadioButton directBut;
	private javax.swing.JRadioButton indirectBut;
	private javax.swing.JCheckBox interruptChkBox;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JPanel jPanel1;
	/**
	 * Polynomial text, parsed by Polynomial.parsePolynomial wherever the seed is converted or the
	 * warnings are checked; read-only while a predefined polynomial is in use.
	 */
	private javax.swing.JTextField polyEntry;
	private javax.swing.JLabel polyLbl;
	private javax.swing.JLabel polyWidthLbl;
	/**
	 * Polynomial width source for both entry filters, both seed conversions and the tooltip;
	 * disabled while a predefined polynomial is in use.
	 */
	private javax.swing.JSpinner polyWidthSpin;
	private javax.swing.JComboBox predefinedCbo;
	private javax.swing.JLabel predefinedLbl;
	/**
	 * Shows the seed in the form recorded by indirectSeed; actionPerformed rewrites it whenever
	 * that form changes.
	 */
	private javax.swing.JTextField seedEntry;
	private javax.swing.ButtonGroup seedGroup;
	private javax.swing.JComboBox seedShiftDirCbo;
	private javax.swing.JPanel settings;
	private javax.swing.JCheckBox usePredefinedPoly;
}
