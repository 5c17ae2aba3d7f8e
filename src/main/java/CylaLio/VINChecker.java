/*
 * Implements a MIDlet-style application, run through the MultiME host classes, that checks a
 * 17-character vehicle identification number and shows its status, region, manufacturer and model
 * year. Control starts in startApp, which shows a splash screen. Dismissing the splash builds the
 * main form and clears its fields. Image items on that form then trigger decoding, clearing, the
 * splash again, or exit through the item command listener. Every screen element, font, image and
 * command is created lazily by a getter and cached in a field, so getMainForm must run before
 * resetFields or decodeVin touch the value items; decodeVin reads the text field and writes all
 * results back into those shared StringItem fields.
 */
package CylaLio;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

import unnamed.SplashScreen;

/**
 * Acts as its own listener for both screen commands and item commands; the two commandAction
 * overloads are told apart by their second parameter, a Displayable or an Item.
 */
public class VINChecker extends FakeMIDlet implements CommandListener,
		ItemCommandListener {
	static {
		// Reports this class by name to the MultiME host when the class is initialized;
		// staticClinitSuperClone makes the same call.
		MultiME.classLoaded("CylaLio.VINChecker");
	}

	/**
	 * Set by pauseApp and read by startApp to tell a resume from the first start; startApp clears
	 * it after either path.
	 */
	private boolean paused = false;

	// ItemCommands
	private Command exitImageCommand;

	// ButtonCommands
	private Command exitCommand;
	private Command quitCommand;
	/**
	 * Default command of the calculator image item. Several commands share the label "Ok" and type
	 * OK, but commandAction compares by identity, so each instance still selects its own action.
	 */
	private Command checkCommand;
	/**
	 * Default command of the "Init" image item; commandAction maps it to resetFields.
	 */
	private Command initCommand;
	private Command addCommand;
	/**
	 * Default command of the "About" image item; commandAction maps it back to the splash screen.
	 */
	private Command aboutCommand;
	private Command okCommand;
	// Forms
	private Form mainForm;

	// StringItems
	private StringItem vinFieldLabel;
	/**
	 * Hyperlink-styled text at the bottom of the main form, drawn in the about font.
	 */
	private StringItem siteLink;
	private StringItem vinLabel;
	/**
	 * Echoes the upper-cased input after each check, so the user sees exactly what was decoded,
	 * including rejected input.
	 */
	private StringItem vinValue;
	private StringItem yearLabel;
	private StringItem yearValue;

	// TextFields
	private TextField vinField;
	private StringItem statusLabel;
	/**
	 * Receives one of five status messages chosen at the end of decodeVin.
	 */
	private StringItem statusValue;
	private StringItem manufacturerLabel;
	private StringItem manufacturerValue;
	/**
	 * Receives the continent name, optionally followed by ", " and a country, or "?" or "Unknown".
	 */
	private StringItem regionValue;
	private StringItem regionLabel;
	// ImageItems
	private ImageItem checkItem;
	private ImageItem initItem;
	private ImageItem quitItem;
	private ImageItem aboutItem;

	// SplashScreen
	private SplashScreen splashScreen;
	private Alert errorAlert;

	private Alert okAlert;
	/**
	 * Icon of the "About" image item, loaded once from the /help.png resource.
	 */
	private Image aboutImage;

	/**
	 * Bold system font used for every label on the main form.
	 */
	private Font boldFont;

	/**
	 * Plain small system font used for the value items and the input label.
	 */
	private Font mainFont;
	/**
	 * Bold proportional font shared by the splash text and the site link.
	 */
	private Font aboutFont;

	/**
	 * Icon of the check item, loaded from /calc.png.
	 */
	private Image calcImage;

	private Image tableImage;
	/**
	 * Icon of the quit item, loaded from /door.png.
	 */
	private Image doorImage;
	/**
	 * Icon of the init item, loaded from /new.png.
	 */
	private Image newImage;

	/**
	 * Centered on the splash image; its height also positions the text drawn above and below it.
	 */
	private Image logoImage;

	/**
	 * Runs only on the first startApp. The splash is built on first use, and its dismiss command
	 * leads to the main form.
	 */
	public void startMIDlet() {
		switchDisplayable(null, getSplashScreen());
	}

	/**
	 * Does nothing, so resuming from a pause switches to no new screen in this class.
	 */
	public void resumeMIDlet() {
	}

	/**
	 * Central screen switch used by every navigation path; a null alert means a plain switch.
	 */
	public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
		FakeDisplay display = getDisplay();
		if (alert == null) {
			// The exit paths pass null here before the application is destroyed.
			display.setCurrent(nextDisplayable);
		} else {
			// Shows the alert first, with nextDisplayable as the screen that follows it.
			display.setCurrent(alert, nextDisplayable);
		}
	}

	/**
	 * Handles commands on whole screens: Exit on the main form, and the splash screen's dismiss
	 * command.
	 */
	public void commandAction(Command command, Displayable displayable) {
		// When the host's preview call returns true the command counts as handled and none of the
		// local handling below runs.
		if (!MultiME.previewCommandAction(this, command, displayable)) {
			if (displayable == mainForm) {
				if (command == exitCommand) {
					exitMIDlet();
					return;
				} 
			} else if (displayable == splashScreen) {
				if (command == SplashScreen.DISMISS_COMMAND) {
					// getMainForm must run before resetFields, because building the form is what
					// creates vinField and the value items; in the other order the first dismissal
					// would dereference null fields.
					switchDisplayable(null, getMainForm());
					resetFields();
				}
			}
		}
	}

	/**
	 * Clears the input and all five result items, giving the state the user sees after the splash
	 * or after pressing "Init".
	 */
	private void resetFields() {
		// Asks the device to start the field in the MIDP upper-case Latin input mode; decodeVin
		// upper-cases the text anyway, so lower-case entry still works.
		vinField.setInitialInputMode("MIDP_UPPERCASE_LATIN");
		vinField.setString("");
		// A null text empties a StringItem, so the value rows appear blank until the next check.
		regionValue.setText(null);
		statusValue.setText(null);
		manufacturerValue.setText(null);
		vinValue.setText(null);
		yearValue.setText(null);
	}

	/**
	 * Validates the typed number in stages (length, characters, check-digit character, weighted
	 * checksum), then decodes region, manufacturer and year from fixed positions. It ends by
	 * writing a status that reflects the first failed stage. Each stage runs only if the previous
	 * one passed, and the outcome is kept in 0/1 int flags.
	 */
	private void decodeVin() {
		// Sized for exactly one VIN; it is filled only after the length check passes, so indexes 0
		// to 16 are always in range.
		char[] chars = new char[17];

		// Becomes 1 only when the computed remainder matches the character at position 8; it is
		// the only flag that yields a "Valid" status.
		int valid = 0;
		int lengthOk = 0;
		// Starts at 1 and is only ever cleared, so a single bad character fails the whole number.
		int charsOk = 1;
		int checkDigitOk = 0;
		// Holds one position's transliterated value, then that value times the position weight,
		// before it is added to total.
		int checkDigitValue = 0;

		// Sum of the weighted values; reduced modulo 11 after all 17 positions are added.
		int total = 0;

		// All four results start null. region and manufacturer are filled once the characters
		// pass; year can stay null when position 9 has no mapping.
		String region = null;
		String manufacturer = null;
		String year = null;
		String status = null;

		// Clears the previous result first. yearValue is not cleared here, but it is overwritten
		// at the end in every path.
		regionValue.setText(null);
		statusValue.setText(null);
		vinValue.setText(null);
		manufacturerValue.setText(null);

		// An empty field yields an empty string, which then fails the length check.
		String vin = vinField.getString();

		// Upper-casing lets the character test below list only capital letters.
		vin = vin.toUpperCase();
		// Shown before any validation, so a rejected number is still echoed back.
		vinValue.setText(vin);

		// The text field accepts at most 17 characters, so in practice this rejects only shorter
		// input, including an empty field.
		if (vin.length() == 17) {
			lengthOk = 1;

		} else {
			lengthOk = 0;
		}

		if (lengthOk == 1) {

			// Copies the text into the array so the later tests can index characters directly.
			for (int i = 0; i < vin.length(); i++) {

				chars[i] = vin.charAt(i);
			}

			// Scans every position rather than stopping at the first failure; the result is the
			// same, because charsOk only goes from 1 to 0.
			for (int i = 0; i < vin.length(); i++) {

				// Accepted set is the ten digits and the capital letters except I, O and Q;
				// anything else, such as a space, a hyphen or one of those three letters, clears
				// charsOk.
				if (chars[i] == '0' || chars[i] == '1' || chars[i] == '2'
						|| chars[i] == '3' || chars[i] == '4'
						|| chars[i] == '5'
						|| chars[i] == '6' || chars[i] == '7'
						|| chars[i] == '8' || chars[i] == '9'
						|| chars[i] == 'A'
						|| chars[i] == 'B' || chars[i] == 'C'
						|| chars[i] == 'D' || chars[i] == 'E'
						|| chars[i] == 'F'
						|| chars[i] == 'G' || chars[i] == 'H'
						|| chars[i] == 'J' || chars[i] == 'K'
						|| chars[i] == 'L'
						|| chars[i] == 'M' || chars[i] == 'N'
						|| chars[i] == 'P' || chars[i] == 'R'
						|| chars[i] == 'S'
						|| chars[i] == 'T' || chars[i] == 'U'
						|| chars[i] == 'V' || chars[i] == 'W'
						|| chars[i] == 'X'
						|| chars[i] == 'Y' || chars[i] == 'Z') {
				} else {

					charsOk = 0;
				}
			}

			if (charsOk == 1) {

				// Position 8 is the check-digit position and must hold a digit or X, since the
				// remainder below runs from 0 to 10.
				if (chars[8] == '0' || chars[8] == '1' || chars[8] == '2'
						|| chars[8] == '3' || chars[8] == '4'
						|| chars[8] == '5'
						|| chars[8] == '6' || chars[8] == '7'
						|| chars[8] == '8' || chars[8] == '9'
						|| chars[8] == 'X') {

					checkDigitOk = 1;

				} else {

					checkDigitOk = 0;
				}

				if (checkDigitOk == 1) {

					// transliterate each character and weight it by its position
					for (int i = 0; i < vin.length(); i++) {

						// Transliteration table: A to H give 1 to 8, J to N give 1 to 5, P gives
						// 7, R gives 9, and S to Z give 2 to 9. Every accepted character has a
						// case, so no value carries over from the previous position.
						switch (chars[i]) {

						case '0':
							checkDigitValue = 0;
							break;

						case '1':
							checkDigitValue = 1;
							break;

						case '2':
							checkDigitValue = 2;
							break;

						case '3':
							checkDigitValue = 3;
							break;

						case '4':
							checkDigitValue = 4;
							break;

						case '5':
							checkDigitValue = 5;
							break;

						case '6':
							checkDigitValue = 6;
							break;

						case '7':
							checkDigitValue = 7;
							break;

						case '8':
							checkDigitValue = 8;
							break;

						case '9':
							checkDigitValue = 9;
							break;

						case 'A':
							checkDigitValue = 1;
							break;

						case 'B':
							checkDigitValue = 2;
							break;

						case 'C':
							checkDigitValue = 3;
							break;

						case 'D':
							checkDigitValue = 4;
							break;

						case 'E':
							checkDigitValue = 5;
							break;

						case 'F':
							checkDigitValue = 6;
							break;

						case 'G':
							checkDigitValue = 7;
							break;

						case 'H':
							checkDigitValue = 8;
							break;

						case 'J':
							checkDigitValue = 1;
							break;

						case 'K':
							checkDigitValue = 2;
							break;

						case 'L':
							checkDigitValue = 3;
							break;

						case 'M':
							checkDigitValue = 4;
							break;

						case 'N':
							checkDigitValue = 5;
							break;

						case 'P':
							checkDigitValue = 7;
							break;

						case 'R':
							checkDigitValue = 9;
							break;

						case 'S':
							checkDigitValue = 2;
							break;

						case 'T':
							checkDigitValue = 3;
							break;

						case 'U':
							checkDigitValue = 4;
							break;

						case 'V':
							checkDigitValue = 5;
							break;

						case 'W':
							checkDigitValue = 6;
							break;

						case 'X':
							checkDigitValue = 7;
							break;

						case 'Y':
							checkDigitValue = 8;
							break;

						case 'Z':
							checkDigitValue = 9;
							break;
						}

						// Position weights are 8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2.
						// Position 8 has weight 0, so the check digit never feeds into its own
						// sum.
						switch (i) {

						case 0:
							checkDigitValue *= 8;
							break;

						case 1:
							checkDigitValue *= 7;
							break;

						case 2:
							checkDigitValue *= 6;
							break;

						case 3:
							checkDigitValue *= 5;
							break;

						case 4:
							checkDigitValue *= 4;
							break;

						case 5:
							checkDigitValue *= 3;
							break;

						case 6:
							checkDigitValue *= 2;
							break;

						case 7:
							checkDigitValue *= 10;
							break;

						case 8:
							checkDigitValue *= 0;
							break;

						case 9:
							checkDigitValue *= 9;
							break;

						case 10:
							checkDigitValue *= 8;
							break;

						case 11:
							checkDigitValue *= 7;
							break;

						case 12:
							checkDigitValue *= 6;
							break;

						case 13:
							checkDigitValue *= 5;
							break;

						case 14:
							checkDigitValue *= 4;
							break;

						case 15:
							checkDigitValue *= 3;
							break;

						case 16:
							checkDigitValue *= 2;
							break;
						}

						// Example: for "11111111111111111" every value is 1, so the weighted
						// values add up to 89.
						total += checkDigitValue;
					}

					// Continuing the example, 89 % 11 is 1, and position 8 holds '1', so that
					// number is valid.
					total = total % 11;

					// A remainder from 0 to 9 must equal the digit at position 8, and a remainder
					// of 10 must be 'X'. On a mismatch valid stays 0 and the status falls through
					// to the final else.
					switch (total) {

					case 0:
						if (chars[8] == '0') {
							valid = 1;
						}
						break;
					case 1:
						if (chars[8] == '1') {
							valid = 1;
						}
						break;
					case 2:
						if (chars[8] == '2') {
							valid = 1;
						}
						break;
					case 3:
						if (chars[8] == '3') {
							valid = 1;
						}
						break;
					case 4:
						if (chars[8] == '4') {
							valid = 1;
						}
						break;
					case 5:
						if (chars[8] == '5') {
							valid = 1;
						}
						break;
					case 6:
						if (chars[8] == '6') {
							valid = 1;
						}
						break;
					case 7:
						if (chars[8] == '7') {
							valid = 1;
						}
						break;
					case 8:
						if (chars[8] == '8') {
							valid = 1;
						}
						break;
					case 9:
						if (chars[8] == '9') {
							valid = 1;
						}
						break;
					case 10:
						if (chars[8] == 'X') {
							valid = 1;
						}
						break;
					}

				}

				// Decoding runs even when the check-digit character is bad or the checksum fails,
				// so those statuses still come with region, manufacturer and year. "Unknown"
				// remains when no block below matches.
				region = "Unknown";
				manufacturer = "Unknown";

				// The first character picks exactly one continent block: A to H, J to R, S to Z, 1
				// to 5, 6 to 7 and 8 to 9 do not overlap. Only a leading '0' matches none of them
				// and keeps "Unknown".
				if (chars[0] >= 'A' && chars[0] <= 'H') {

					region = "Africa";
					// Within each block the second-character ranges do not overlap, so at most one
					// country is appended. If none matches, the bare continent name remains; for
					// example "BS..." yields just "Africa".
					if (chars[0] == 'A' && chars[1] >= 'A'
							&& chars[1] <= 'H') {
						region += ", South Africa";
					}
					if (chars[0] == 'A' && chars[1] >= 'J'
							&& chars[1] <= 'N') {
						region += ", Ivory Coast";
					}
					if (chars[0] == 'B' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Angola";
					}
					if (chars[0] == 'B' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Kenya";
					}
					if (chars[0] == 'B' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Tanzania";
					}
					if (chars[0] == 'C' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Benin";
					}
					if (chars[0] == 'C' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Malagasy";
					}
					if (chars[0] == 'C' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Tunisia";
					}
					if (chars[0] == 'D' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Egypt";
					}
					if (chars[0] == 'D' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Morocco";
					}
					if (chars[0] == 'D' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Zambia";
					}
					if (chars[0] == 'E' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Ethiopia";
					}
					if (chars[0] == 'E' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Mozambique";
					}
					if (chars[0] == 'F' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Ghana";
					}
					if (chars[0] == 'F' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Nigeria";
					}

					// Manufacturer tests compare two- or three-character prefixes; substring
					// cannot go out of range because the length is already known to be 17.
					if (vin.substring(0, 2).equals("A3")) {
						manufacturer = "Mitsubishi";
					}

					if (vin.substring(0, 2).equals("HD")) {
						manufacturer = "Harley-Davidson";
					}

				}

				if (chars[0] >= 'J' && chars[0] <= 'R') {

					region = "Asia";
					// Japan, China, Germany and the USA-style entries test letters and digits
					// separately because digit characters sort below 'A', so a single A to Z range
					// would miss them.
					if (chars[0] == 'J' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", Japan";
					}
					if (chars[0] == 'J' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", Japan";
					}
					if (chars[0] == 'K' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Sri Lanka";
					}
					if (chars[0] == 'K' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Israel";
					}
					if (chars[0] == 'K' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", South Korea";
					}
					if (chars[0] == 'L' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", China";
					}
					if (chars[0] == 'L' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", China";
					}
					if (chars[0] == 'M' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", India";
					}
					if (chars[0] == 'M' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Indonesia";
					}
					if (chars[0] == 'M' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Thailand";
					}
					if (chars[0] == 'N' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Pakistan";
					}
					if (chars[0] == 'N' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Turkey";
					}
					if (chars[0] == 'P' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Philippines";
					}
					if (chars[0] == 'P' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Singapore";
					}
					if (chars[0] == 'P' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Malaysia";
					}
					if (chars[0] == 'R' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", UAE";
					}
					if (chars[0] == 'R' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Taiwan";
					}
					if (chars[0] == 'R' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Vietnam";
					}

					// Each prefix test assigns independently, and no two prefixes in this block
					// overlap, so at most one of them fires.
					if (vin.substring(0, 2).equals("JA")) {
						manufacturer = "Isuzu";
					}

					if (vin.substring(0, 2).equals("JF")) {
						manufacturer = "Subaru";
					}

					if (vin.substring(0, 2).equals("JH")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 2).equals("JK")) {
						manufacturer = "Kawasaki";
					}

					if (vin.substring(0, 2).equals("JM")) {
						manufacturer = "Mazda";
					}

					if (vin.substring(0, 2).equals("JN")) {
						manufacturer = "Nissan";
					}

					if (vin.substring(0, 2).equals("JS")) {
						manufacturer = "Suzuki";
					}

					if (vin.substring(0, 2).equals("JT")) {
						manufacturer = "Toyota";
					}

					if (vin.substring(0, 2).equals("KL")) {
						manufacturer = "Daewoo";
					}

					if (vin.substring(0, 2).equals("KM")) {
						manufacturer = "Hyundai";
					}

					if (vin.substring(0, 3).equals("KNA")) {
						manufacturer = "Kia";
					}

					if (vin.substring(0, 3).equals("KNB")) {
						manufacturer = "Kia";
					}

					if (vin.substring(0, 3).equals("KNC")) {
						manufacturer = "Kia";
					}

					if (vin.substring(0, 3).equals("KNM")) {
						manufacturer = "Renault";
					}

					if (vin.substring(0, 3).equals("L56")) {
						manufacturer = "Renault";
					}

					if (vin.substring(0, 3).equals("LTV")) {
						manufacturer = "Toyota";
					}

					if (vin.substring(0, 3).equals("LVS")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("LZM")) {
						manufacturer = "Man";
					}

					if (vin.substring(0, 3).equals("LZE")) {
						manufacturer = "Isuzu";
					}

					if (vin.substring(0, 3).equals("MA3")) {
						manufacturer = "Suzuki";
					}

				}

				// Europe block: the second-character ranges here mix letters and digits, and a few
				// single-character ranges such as '1' to '1' select one exact character.
				if (chars[0] >= 'S' && chars[0] <= 'Z') {

					region = "Europe";
					if (chars[0] == 'S' && chars[1] >= 'A'
							&& chars[1] <= 'M') {
						region += ", UK";
					}
					if (chars[0] == 'S' && chars[1] >= 'N'
							&& chars[1] <= 'T') {
						region += ", Germany";
					}
					if (chars[0] == 'S' && chars[1] >= 'U'
							&& chars[1] <= 'Z') {
						region += ", Poland";
					}
					if (chars[0] == 'T' && chars[1] >= 'A'
							&& chars[1] <= 'H') {
						region += ", Switzerland";
					}
					if (chars[0] == 'T' && chars[1] >= 'J'
							&& chars[1] <= 'P') {
						region += ", Czech Republic";
					}
					if (chars[0] == 'T' && chars[1] >= 'R'
							&& chars[1] <= 'V') {
						region += ", Hungary";
					}
					if (chars[0] == 'T' && chars[1] >= 'W'
							&& chars[1] <= 'Z') {
						region += ", Portugal";
					}
					// A range whose bounds are equal matches only that one second character.
					if (chars[0] == 'T' && chars[1] >= '1'
							&& chars[1] <= '1') {
						region += ", Portugal";
					}
					if (chars[0] == 'U' && chars[1] >= 'H'
							&& chars[1] <= 'M') {
						region += ", Denmark";
					}
					if (chars[0] == 'U' && chars[1] >= 'N'
							&& chars[1] <= 'T') {
						region += ", Ireland";
					}
					if (chars[0] == 'U' && chars[1] >= 'U'
							&& chars[1] <= 'Z') {
						region += ", Romania";
					}
					if (chars[0] == 'U' && chars[1] >= '5'
							&& chars[1] <= '7') {
						region += ", Slovakia";
					}
					if (chars[0] == 'V' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Austria";
					}
					if (chars[0] == 'V' && chars[1] >= 'F'
							&& chars[1] <= 'R') {
						region += ", France";
					}
					if (chars[0] == 'V' && chars[1] >= 'S'
							&& chars[1] <= 'W') {
						region += ", Spain";
					}
					if (chars[0] == 'V' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Yugoslavia";
					}
					if (chars[0] == 'V' && chars[1] >= '1'
							&& chars[1] <= '2') {
						region += ", Yugoslavia";
					}
					if (chars[0] == 'V' && chars[1] >= '3'
							&& chars[1] <= '5') {
						region += ", Croatia";
					}
					if (chars[0] == 'V' && chars[1] >= '6'
							&& chars[1] <= '9') {
						region += ", Estonia";
					}
					if (chars[0] == 'V' && chars[1] >= '0'
							&& chars[1] <= '0') {
						region += ", Estonia";
					}
					if (chars[0] == 'W' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", Germany";
					}
					if (chars[0] == 'W' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", Germany";
					}
					if (chars[0] == 'X' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Bulgaria";
					}
					if (chars[0] == 'X' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Greece";
					}
					if (chars[0] == 'X' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Netherlands";
					}
					if (chars[0] == 'X' && chars[1] >= 'S'
							&& chars[1] <= 'W') {
						region += ", Russia";
					}
					if (chars[0] == 'X' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Luxembourg";
					}
					if (chars[0] == 'X' && chars[1] >= '1'
							&& chars[1] <= '2') {
						region += ", Luxembourg";
					}
					if (chars[0] == 'X' && chars[1] >= '0'
							&& chars[1] <= '0') {
						region += ", Russia";
					}
					if (chars[0] == 'X' && chars[1] >= '3'
							&& chars[1] <= '9') {
						region += ", Russia";
					}
					if (chars[0] == 'Y' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Belgium";
					}
					if (chars[0] == 'Y' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Finland";
					}
					if (chars[0] == 'Y' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Malta";
					}
					if (chars[0] == 'Y' && chars[1] >= 'S'
							&& chars[1] <= 'W') {
						region += ", Sweden";
					}
					if (chars[0] == 'Y' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Norway";
					}
					if (chars[0] == 'Y' && chars[1] >= '1'
							&& chars[1] <= '2') {
						region += ", Norway";
					}
					if (chars[0] == 'Y' && chars[1] >= '3'
							&& chars[1] <= '5') {
						region += ", Belarus";
					}
					if (chars[0] == 'Y' && chars[1] >= '0'
							&& chars[1] <= '0') {
						region += ", Ukraine";
					}
					if (chars[0] == 'Y' && chars[1] >= '6'
							&& chars[1] <= '9') {
						region += ", Ukraine";
					}
					if (chars[0] == 'Z' && chars[1] >= 'A'
							&& chars[1] <= 'R') {
						region += ", Italy";
					}
					if (chars[0] == 'Z' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Slovenia";
					}
					if (chars[0] == 'Z' && chars[1] >= '1'
							&& chars[1] <= '2') {
						region += ", Slovenia";
					}
					if (chars[0] == 'Z' && chars[1] >= '3'
							&& chars[1] <= '5') {
						region += ", Lithuania";
					}

					// Every European manufacturer test uses a full three-character prefix.
					if (vin.substring(0, 3).equals("SAL")) {
						manufacturer = "Land Rover";
					}

					if (vin.substring(0, 3).equals("SAJ")) {
						manufacturer = "Jaguar";
					}

					if (vin.substring(0, 3).equals("SCC")) {
						manufacturer = "Lotus Cars";
					}

					if (vin.substring(0, 3).equals("SHS")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 3).equals("SJN")) {
						manufacturer = "Nissan";
					}

					if (vin.substring(0, 3).equals("SDB")) {
						manufacturer = "Peugeot";
					}

					if (vin.substring(0, 3).equals("TMB")) {
						manufacturer = "Skoda";
					}

					if (vin.substring(0, 3).equals("TMT")) {
						manufacturer = "Tatra";
					}

					if (vin.substring(0, 3).equals("TRA")) {
						manufacturer = "Ikarus Bus";
					}

					if (vin.substring(0, 3).equals("TRU")) {
						manufacturer = "Audi";
					}

					if (vin.substring(0, 3).equals("TSM")) {
						manufacturer = "Suzuki";
					}

					if (vin.substring(0, 3).equals("UU1")) {
						manufacturer = "Dacia";
					}

					if (vin.substring(0, 3).equals("VF1")) {
						manufacturer = "Renault";
					}

					if (vin.substring(0, 3).equals("VF3")) {
						manufacturer = "Peugeot";
					}

					if (vin.substring(0, 3).equals("VF7")) {
						manufacturer = "Citroen";
					}

					if (vin.substring(0, 3).equals("VSS")) {
						manufacturer = "SEAT";
					}

					if (vin.substring(0, 3).equals("VSX")) {
						manufacturer = "Opel";
					}

					if (vin.substring(0, 3).equals("VS6")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("VSG")) {
						manufacturer = "Nissan";
					}

					if (vin.substring(0, 3).equals("VSE")) {
						manufacturer = "Suzuki";
					}

					if (vin.substring(0, 3).equals("VWV")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 3).equals("WAU")) {
						manufacturer = "Audi";
					}

					if (vin.substring(0, 3).equals("WBA")) {
						manufacturer = "BMW";
					}

					if (vin.substring(0, 3).equals("WBS")) {
						manufacturer = "BMW";
					}

					if (vin.substring(0, 3).equals("WDB")) {
						manufacturer = "Mercedes-Benz";
					}

					if (vin.substring(0, 3).equals("WDC")) {
						manufacturer = "Daimler-Chrysler";
					}

					if (vin.substring(0, 3).equals("WF0")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("WMW")) {
						manufacturer = "MINI";
					}

					if (vin.substring(0, 3).equals("WP0")) {
						manufacturer = "Porsche";
					}

					if (vin.substring(0, 3).equals("W0L")) {
						manufacturer = "Opel";
					}

					if (vin.substring(0, 3).equals("WVW")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 3).equals("WV1")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 3).equals("WV2")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 3).equals("XTA")) {
						manufacturer = "Lada/AutoVaz";
					}

					if (vin.substring(0, 3).equals("YK1")) {
						manufacturer = "Saab";
					}

					if (vin.substring(0, 3).equals("YS3")) {
						manufacturer = "Saab";
					}

					if (vin.substring(0, 3).equals("YV1")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("YV2")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("YV3")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("ZAM")) {
						manufacturer = "Maserati";
					}

					if (vin.substring(0, 3).equals("ZAP")) {
						manufacturer = "Piaggio";
					}

					if (vin.substring(0, 3).equals("ZCG")) {
						manufacturer = "Cagiva";
					}

					if (vin.substring(0, 3).equals("ZDM")) {
						manufacturer = "Ducati";
					}

					if (vin.substring(0, 3).equals("ZDF")) {
						manufacturer = "Ferrari";
					}

					if (vin.substring(0, 3).equals("ZFA")) {
						manufacturer = "Fiat";
					}

					if (vin.substring(0, 3).equals("ZFF")) {
						manufacturer = "Ferrari";
					}

				}

				// North America block: digits 1 to 5 in the first position.
				if (chars[0] >= '1' && chars[0] <= '5') {

					region = "North America";
					if (chars[0] == '1' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", USA";
					}
					if (chars[0] == '1' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", USA";
					}
					if (chars[0] == '2' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", Canada";
					}
					if (chars[0] == '2' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", Canada";
					}
					if (chars[0] == '3' && chars[1] >= 'A'
							&& chars[1] <= 'W') {
						region += ", Mexico";
					}
					if (chars[0] == '3' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Costa Rica";
					}
					if (chars[0] == '3' && chars[1] >= '0'
							&& chars[1] <= '7') {
						region += ", Costa Rica";
					}
					if (chars[0] == '4' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", USA";
					}
					if (chars[0] == '4' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", USA";
					}
					if (chars[0] == '5' && chars[1] >= 'A'
							&& chars[1] <= 'Z') {
						region += ", USA";
					}
					if (chars[0] == '5' && chars[1] >= '0'
							&& chars[1] <= '9') {
						region += ", USA";
					}

					// Prefixes in this block mix two and three characters, and none is the start
					// of another, so at most one assignment fires regardless of order.
					if (vin.substring(0, 3).equals("1FA")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("1FB")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("1FC")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("1FD")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("1FM")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("1FT")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("1FU")) {
						manufacturer = "Freightliner";
					}

					if (vin.substring(0, 3).equals("1FV")) {
						manufacturer = "Freightliner";
					}

					if (vin.substring(0, 3).equals("1F9")) {
						manufacturer = "FWD";
					}

					if (vin.substring(0, 3).equals("1GC")) {
						manufacturer = "Chevrolet";
					}

					if (vin.substring(0, 3).equals("1GT")) {
						manufacturer = "General Motors";
					}

					if (vin.substring(0, 3).equals("1G6")) {
						manufacturer = "Cadillac";
					}

					if (vin.substring(0, 3).equals("1G2")) {
						manufacturer = "Pontiac";
					}

					if (vin.substring(0, 3).equals("1GM")) {
						manufacturer = "Pontiac";
					}

					// A two-character prefix covers every third character, so for example any
					// number starting "1H" gets this manufacturer.
					if (vin.substring(0, 2).equals("1H")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 2).equals("1L")) {
						manufacturer = "Lincoln";
					}

					if (vin.substring(0, 3).equals("1ME")) {
						manufacturer = "Mercury";
					}

					if (vin.substring(0, 3).equals("1M1")) {
						manufacturer = "Mack Truck";
					}

					if (vin.substring(0, 3).equals("1M2")) {
						manufacturer = "Mack Truck";
					}

					if (vin.substring(0, 3).equals("1M3")) {
						manufacturer = "Mack Truck";
					}

					if (vin.substring(0, 3).equals("1M4")) {
						manufacturer = "Mack Truck";
					}

					if (vin.substring(0, 3).equals("1R9")) {
						manufacturer = "Roadrunner";
					}

					if (vin.substring(0, 2).equals("1N")) {
						manufacturer = "Nissan";
					}

					if (vin.substring(0, 3).equals("1VW")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 3).equals("1XK")) {
						manufacturer = "Kenworth";
					}

					if (vin.substring(0, 3).equals("1XP")) {
						manufacturer = "Peterbilt";
					}

					if (vin.substring(0, 3).equals("1YV")) {
						manufacturer = "Mazda";
					}

					if (vin.substring(0, 3).equals("2FA")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("2FB")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("2FC")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("2FM")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("2FT")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("2FU")) {
						manufacturer = "Freightliner";
					}

					if (vin.substring(0, 3).equals("2FV")) {
						manufacturer = "Freightliner";
					}

					if (vin.substring(0, 3).equals("2G1")) {
						manufacturer = "Chevrolet";
					}

					if (vin.substring(0, 3).equals("2G2")) {
						manufacturer = "Pontiac";
					}

					if (vin.substring(0, 3).equals("2HG")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 3).equals("2HK")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 3).equals("2HM")) {
						manufacturer = "Hyundai";
					}

					if (vin.substring(0, 2).equals("2M")) {
						manufacturer = "Mercury";
					}

					if (vin.substring(0, 2).equals("2T")) {
						manufacturer = "Toyota";
					}

					if (vin.substring(0, 3).equals("2WK")) {
						manufacturer = "Western Star";
					}

					if (vin.substring(0, 3).equals("2WL")) {
						manufacturer = "Western Star";
					}

					if (vin.substring(0, 3).equals("2WM")) {
						manufacturer = "Western Star";
					}

					if (vin.substring(0, 3).equals("3FE")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 2).equals("3G")) {
						manufacturer = "General Motors";
					}

					if (vin.substring(0, 2).equals("3H")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 2).equals("3N")) {
						manufacturer = "Nissan";
					}

					if (vin.substring(0, 3).equals("3VW")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 2).equals("4F")) {
						manufacturer = "Mazda";
					}

					if (vin.substring(0, 2).equals("4M")) {
						manufacturer = "Mercury";
					}

					if (vin.substring(0, 2).equals("4S")) {
						manufacturer = "Subaru-Isuzu";
					}

					if (vin.substring(0, 2).equals("4T")) {
						manufacturer = "Toyota";
					}

					if (vin.substring(0, 3).equals("4US")) {
						manufacturer = "BMW";
					}

					if (vin
							.substring(0, 3).equals("4UZ")) {
						manufacturer = "Frt-Thomas Bus";
					}

					if (vin.substring(0, 3).equals("4V1")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4V2")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4V3")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4V4")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4V5")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4V6")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4VL")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4VM")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 3).equals("4VZ")) {
						manufacturer = "Volvo";
					}

					if (vin.substring(0, 2).equals("5F")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 2).equals("5L")) {
						manufacturer = "Lincoln";
					}

					if (vin.substring(0, 3).equals("5N1")) {
						manufacturer = "Nissan";
					}

					if (vin.substring(0, 3).equals("5NP")) {
						manufacturer = "Hyundai";
					}

					if (vin.substring(0, 2).equals("5T")) {
						manufacturer = "Toyota";
					}

				}

				// Oceania block: first character 6 or 7. Second characters outside the two listed
				// ranges leave the bare continent name.
				if (chars[0] >= '6' && chars[0] <= '7') {

					region = "Oceania";
					if (chars[0] == '6' && chars[1] >= 'A'
							&& chars[1] <= 'W') {
						region += ", Australia";
					}
					if (chars[0] == '7' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", New Zealand";
					}

					// As in the other blocks, a number that matches no prefix keeps manufacturer
					// as "Unknown".
					if (vin.substring(0, 2).equals("6F")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("6G2")) {
						manufacturer = "Pontiac";
					}

					if (vin.substring(0, 2).equals("6H")) {
						manufacturer = "General Motors";
					}

					if (vin.substring(0, 3).equals("6MM")) {
						manufacturer = "Mitsubishi";
					}

					if (vin.substring(0, 3).equals("6T1")) {
						manufacturer = "Toyota";
					}

				}

				// South America block: first character 8 or 9. The second-character ranges include
				// digits for several countries.
				if (chars[0] >= '8' && chars[0] <= '9') {

					region = "South America";
					if (chars[0] == '8' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Argentina";
					}
					if (chars[0] == '8' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Chile";
					}
					if (chars[0] == '8' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Ecuador";
					}
					if (chars[0] == '8' && chars[1] >= 'S'
							&& chars[1] <= 'W') {
						region += ", Peru";
					}
					if (chars[0] == '8' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Venezuela";
					}
					if (chars[0] == '8' && chars[1] >= '1'
							&& chars[1] <= '2') {
						region += ", Venezuela";
					}
					if (chars[0] == '9' && chars[1] >= 'A'
							&& chars[1] <= 'E') {
						region += ", Brazil";
					}
					if (chars[0] == '9' && chars[1] >= 'F'
							&& chars[1] <= 'K') {
						region += ", Colombia";
					}
					if (chars[0] == '9' && chars[1] >= 'L'
							&& chars[1] <= 'R') {
						region += ", Paraguay";
					}
					if (chars[0] == '9' && chars[1] >= 'S'
							&& chars[1] <= 'W') {
						region += ", Uruguay";
					}
					if (chars[0] == '9' && chars[1] >= 'X'
							&& chars[1] <= 'Z') {
						region += ", Trinidad & Tobago";
					}
					if (chars[0] == '9' && chars[1] >= '1'
							&& chars[1] <= '2') {
						region += ", Trinidad & Tobago";
					}
					if (chars[0] == '9' && chars[1] >= '3'
							&& chars[1] <= '9') {
						region += ", Brazil";
					}

					// Each test compares the first three characters against one fixed prefix and
					// overwrites manufacturer on a match.
					if (vin.substring(0, 3).equals("8AG")) {
						manufacturer = "Chevrolet";
					}

					if (vin.substring(0, 3).equals("8GG")) {
						manufacturer = "Chevrolet";
					}

					if (vin.substring(0, 3).equals("8AP")) {
						manufacturer = "Fiat";
					}

					if (vin.substring(0, 3).equals("8AF")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("8AD")) {
						manufacturer = "Peugeot";
					}

					if (vin.substring(0, 3).equals("8GD")) {
						manufacturer = "Peugeot";
					}

					if (vin.substring(0, 3).equals("8A1")) {
						manufacturer = "Renault";
					}

					if (vin.substring(0, 3).equals("8AK")) {
						manufacturer = "Suzuki";
					}

					if (vin.substring(0, 3).equals("8AJ")) {
						manufacturer = "Toyota";
					}

					if (vin.substring(0, 3).equals("8AW")) {
						manufacturer = "Volkswagen";
					}

					if (vin.substring(0, 3).equals("93V")) {
						manufacturer = "Audi";
					}

					if (vin.substring(0, 3).equals("9BG")) {
						manufacturer = "Chevrolet";
					}

					if (vin.substring(0, 3).equals("935")) {
						manufacturer = "Citroen";
					}

					if (vin.substring(0, 3).equals("9BD")) {
						manufacturer = "Fiat";
					}

					if (vin.substring(0, 3).equals("9BF")) {
						manufacturer = "Ford";
					}

					if (vin.substring(0, 3).equals("93H")) {
						manufacturer = "Honda";
					}

					if (vin.substring(0, 3).equals("9BM")) {
						manufacturer = "Mercedes-Benz";
					}

					if (vin.substring(0, 3).equals("9BS")) {
						manufacturer = "Scania";
					}

					if (vin.substring(0, 3).equals("93Y")) {
						manufacturer = "Renault";
					}

					if (vin.substring(0, 3).equals("UU1")) {
						manufacturer = "Renault-Dacia";
					}

					if (vin.substring(0, 3).equals("93R")) {
						manufacturer = "Toyota";
					}

					if (vin.substring(0, 3).equals("9BW")) {
						manufacturer = "Volkswagen";
					}

				}

				// Model year comes from position 9. The letters and digits map in ascending order,
				// from 'A' as the earliest entry to '9' as the latest. U, Z and 0 have no case, so
				// for them year stays null and the year row shows blank.
				switch (chars[9]) {

				case 'A':
					year = "1980";
					break;

				case 'B':
					year = "1981";
					break;

				case 'C':
					year = "1982";
					break;

				case 'D':
					year = "1983";
					break;

				case 'E':
					year = "1984";
					break;

				case 'F':
					year = "1985";
					break;

				case 'G':
					year = "1986";
					break;

				case 'H':
					year = "1987";
					break;

				case 'J':
					year = "1988";
					break;

				case 'K':
					year = "1989";
					break;

				case 'L':
					year = "1990";
					break;

				case 'M':
					year = "1991";
					break;

				case 'N':
					year = "1992";
					break;

				case 'P':
					year = "1993";
					break;

				case 'R':
					year = "1994";
					break;

				case 'S':
					year = "1995";
					break;

				case 'T':
					year = "1996";
					break;

				case 'V':
					year = "1997";
					break;

				case 'W':
					year = "1998";
					break;

				case 'X':
					year = "1999";
					break;

				case 'Y':
					year = "2000";
					break;

				case '1':
					year = "2001";
					break;

				case '2':
					year = "2002";
					break;

				case '3':
					year = "2003";
					break;

				case '4':
					year = "2004";
					break;

				case '5':
					year = "2005";
					break;

				case '6':
					year = "2006";
					break;

				case '7':
					year = "2007";
					break;

				case '8':
					year = "2008";
					break;

				case '9':
					year = "2009";
					break;

				}

			}
		}

		// Status precedence: a passing checksum wins first, then the earliest failing stage
		// decides the message, in the order length, characters, check-digit character.
		if (valid == 1) {
			status = "Valid";
		} else if (lengthOk == 0) {
			// Length and character failures stop before any decoding, so the three result rows
			// show "?" instead of null.
			region = "?";
			manufacturer = "?";
			year = "?";
			status = "Not enough chars!";
		} else if (charsOk == 0) {
			region = "?";
			manufacturer = "?";
			year = "?";
			status = "Invalid char(s)!";

		} else if (checkDigitOk == 0) {

			// Here region, manufacturer and year keep their decoded values, since decoding ran
			// before this point.
			status = "Invalid check digit!";
		} else {
			// Reached only when every stage passed but the remainder did not match position 8.
			// Example: "11111111211111111" still sums to 89, because position 8 has weight 0; the
			// remainder is 1, which does not match '2'.
			status = "Failed check digit calc!";
		}

		// Null texts, possible for year, simply leave the value row empty.
		statusValue.setText(status);
		regionValue.setText(region);

		manufacturerValue.setText(manufacturer);
		yearValue.setText(year);
	}

	/**
	 * Screen-level Exit command of the main form; commandAction(Command, Displayable) routes it to
	 * exitMIDlet.
	 */
	public Command getExitCommand() {
		if (exitCommand == null) {
			exitCommand = new Command("Exit", Command.EXIT, 0);
		}
		return exitCommand;
	}

	/**
	 * Builds the single main form once. Item order in the array is the on-screen order: the input
	 * label and field, four image buttons, then label and value pairs, then the link. Calling it
	 * also creates every item that resetFields and decodeVin use.
	 */
	public Form getMainForm() {
		if (mainForm == null) {
			mainForm = new Form(
					"VIN Checker",
					new Item[] { 
							getVinFieldNSI(), getVINTF(),
							getCheckII(), getInitII(), getAboutII(), getQuitII(),
							getVinNSI(), getVinSI(), getStatusNSI(),
							getStatusSI(), getRegionNSI(), getRegionSI(),
							getManufacturerNSI(), getManufacturerSI(),
							getYearNSI(), getYearSI(), getSiteLink() 
					});
			mainForm.addCommand(getExitCommand());
			// Registers this object so the form's Exit command reaches commandAction(Command,
			// Displayable).
			mainForm.setCommandListener(this);
		}
		return mainForm;
	}

	/**
	 * Centered link item, kept on its own line by the newline-after flag.
	 */
	public StringItem getSiteLink() {
		if (siteLink == null) {
			siteLink = new StringItem("", "http://www.vintool.example",
					StringItem.HYPERLINK);
			siteLink.setLayout(
					StringItem.LAYOUT_CENTER | StringItem.LAYOUT_NEWLINE_AFTER
							| StringItem.LAYOUT_2);
			siteLink.setFont(getAboutFont());
		}
		return siteLink;
	}

	/**
	 * Lazily creates an EXIT-type command labelled "Exit" and caches it.
	 */
	public Command getQuitCommand() {
		if (quitCommand == null) {
			quitCommand = new Command("Exit", Command.EXIT, 0);
		}
		return quitCommand;
	}

	/**
	 * Lazily creates the check command; its identity, not its "Ok" label, is what commandAction
	 * tests.
	 */
	public Command getCheckCommand() {
		if (checkCommand == null) {
			checkCommand = new Command("Ok", Command.OK, 0);
		}
		return checkCommand;
	}

	/**
	 * Small plain system font, created once and shared by all value items.
	 */
	public Font getMainFont() {
		if (mainFont == null) {
			mainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
		}
		return mainFont;
	}

	/**
	 * Handles the image-item buttons. The item is matched first, then its own command by identity,
	 * so an unexpected pairing falls through and does nothing.
	 */
	public void commandAction(Command command, Item item) {
		if (item == aboutItem) {
			if (command == aboutCommand) {
				// Shows the cached splash again. Its dismiss command then returns to the main form
				// and clears all fields through resetFields.
				switchDisplayable(null, getSplashScreen());
				return;
			}
		} else if (item == checkItem) {
			if (command == checkCommand) {
				// Runs the full check on whatever is currently in the text field.
				decodeVin();
				return;
			}
		} else if (item == initItem){
			if (command == initCommand){
				resetFields();
				return;
			}
		} else if (item == quitItem) {
			if (command == exitImageCommand) {
				// Same shutdown sequence as exitMIDlet: clear the display, run destroyApp, then
				// notify the host.
				switchDisplayable(null, null);

				destroyApp(true);
				notifyDestroyed();
				return;
			}
		}

	}

	/**
	 * Region label; newline-before starts a new row, so it pairs with the value item that follows.
	 */
	public StringItem getRegionNSI() {
		if (regionLabel == null) {
			regionLabel = new StringItem("", "Region:", Item.PLAIN);
			regionLabel.setLayout(
					StringItem.LAYOUT_NEWLINE_BEFORE | StringItem.LAYOUT_2);
			regionLabel.setFont(getBoldFont());
		}
		return regionLabel;
	}

	/**
	 * Created with null text so the row is blank until decodeVin fills it; newline-after ends the
	 * label/value row.
	 */
	public StringItem getRegionSI() {
		if (regionValue == null) {
			regionValue = new StringItem("", null);
			regionValue.setLayout(
					StringItem.LAYOUT_NEWLINE_AFTER | StringItem.LAYOUT_2);
			regionValue.setFont(getMainFont());
		}
		return regionValue;
	}

	/**
	 * Bold proportional small font, created once; used by the splash text and the site link.
	 */
	public Font getAboutFont() {
		if (aboutFont == null) {
			aboutFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		}
		return aboutFont;
	}

	/**
	 * Lazily creates and caches another OK-type command labelled "Ok".
	 */
	public Command getAddCommand() {
		if (addCommand == null) {
			addCommand = new Command("Ok", Command.OK, 0);
		}
		return addCommand;
	}

	/**
	 * Creates the init command once; getInitII attaches it and commandAction maps it to
	 * resetFields.
	 */
	public Command getInitCommand() {
		if (initCommand == null) {
			initCommand = new Command("Ok", Command.OK, 0);
		}
		return initCommand;
	}

	/**
	 * Loads the splash logo once. On IOException the trace is printed and logoImage stays null, so
	 * a later call tries the load again.
	 */
	public void loadLogoImage() {
		if (logoImage == null) {
			try {
				logoImage = MultiME.createImage("/foxy.png","CylaLio.VINChecker");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the splash once: a full-screen view showing a prerendered image with a black
	 * background, the logo in the center, and two text lines above and two below.
	 */
	public SplashScreen getSplashScreen() {
		if (splashScreen == null) {
			splashScreen = new SplashScreen(getDisplay());
			splashScreen.setTitle("splashScreen");
			// Routes the splash's dismiss command to commandAction(Command, Displayable), which
			// opens the main form.
			splashScreen.setCommandListener(this);
			
			splashScreen.setFullScreenMode(true);

			splashScreen.setText("");
			splashScreen.setTextFont(getAboutFont());
			splashScreen.timeout = 1000;

			// Size is read after the full-screen request, so the drawn image is based on the size
			// reported in that mode.
			int height = splashScreen.getHeight();
			int width = splashScreen.getWidth();
			// A blank mutable image is created so that it can be drawn on through its Graphics
			// before being handed to the splash.
			Image img = Image.createImage(width, height);
			Graphics g = img.getGraphics();
			g.setColor(0x00, 0x00, 0x00);
			g.fillRect(0, 0, width, height);
			loadLogoImage();

			// logo
			g.drawImage(logoImage, width / 2, height / 2, Graphics.HCENTER
					| Graphics.VCENTER);

			g.setColor(0xff, 0x00, 0x00);
			// Reads the MIDlet-Version attribute from the application descriptor or manifest for
			// the title line.
			String version = getAppProperty("MIDlet-Version");

			int x1 = width / 2;
			// Centers the two top lines in the gap above the logo. Example: height 320, logo
			// height 100 and font height 16 give (160 - 50) / 2 - 16 = 39, so the lines start at
			// 39 and 55.
			int y1 = (height / 2 - logoImage.getHeight() / 2) / 2 - g.getFont().getHeight();
			g.drawString("VIN Checker " + version, x1, y1, Graphics.TOP | Graphics.HCENTER);
			g.drawString("http://www.vintool.example", x1, y1 + g.getFont().getHeight(), Graphics.TOP | Graphics.HCENTER);
			// Centers the two bottom lines in the gap below the logo. With the same numbers, (320
			// + 210) / 2 - 16 = 249, so the lines start at 249 and 265.
			y1 = (height + (height / 2 + logoImage.getHeight() / 2)) / 2 - g.getFont().getHeight();
			g.drawString("Sam Example", x1, y1, Graphics.TOP | Graphics.HCENTER);
			g.drawString("\u00a9 2009", x1, y1 + g.getFont().getHeight(), Graphics.TOP | Graphics.HCENTER);

			// The image is fully drawn before it is handed to the splash.
			splashScreen.setImage(img);
		}
		return splashScreen;
	}

	/**
	 * Same lazy load as the other images: a failure prints the trace, returns null and is retried
	 * on the next call.
	 */
	public Image getCalcImage() {
		if (calcImage == null) {
			try {
				calcImage = MultiME.createImage("/calc.png","CylaLio.VINChecker");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return calcImage;
	}

	/**
	 * Check button: OK command, item listener and default command, so selecting the image runs
	 * decodeVin directly.
	 */
	public ImageItem getCheckII() {
		if (checkItem == null) {
			checkItem = new ImageItem("", getCalcImage(),
					ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_2, "Solve");
			checkItem.addCommand(getCheckCommand());
			checkItem.setItemCommandListener(this);
			checkItem.setDefaultCommand(getCheckCommand());
		}
		return checkItem;
	}

	/**
	 * Exit button; newline-after ends the row of four image buttons.
	 */
	public ImageItem getQuitII() {
		if (quitItem == null) {
			quitItem = new ImageItem("", getDoorImage(), ImageItem.LAYOUT_NEWLINE_AFTER
					| ImageItem.LAYOUT_2, "Exit");
			quitItem.addCommand(getExitImageCommand());
			quitItem.setItemCommandListener(this);
			quitItem.setDefaultCommand(getExitImageCommand());
		}
		return quitItem;
	}

	/**
	 * Loads the exit icon once; returns null if the resource cannot be read.
	 */
	public Image getDoorImage() {
		if (doorImage == null) {
			try {
				doorImage = MultiME.createImage("/door.png","CylaLio.VINChecker");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return doorImage;
	}

	/**
	 * Loads the table image once, returning null on failure and retrying on the next call.
	 */
	public Image getTableImage() {
		if (tableImage == null) {
			try {
				tableImage = MultiME.createImage("/table.png","CylaLio.VINChecker");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tableImage;
	}

	/**
	 * Init button; its default command makes selecting the image clear all fields.
	 */
	public ImageItem getInitII() {
		if (initItem == null) {
			initItem = new ImageItem("", getNewImage(), ImageItem.LAYOUT_DEFAULT
					| ImageItem.PLAIN, "Init");
			initItem.addCommand(getInitCommand());
			initItem.setItemCommandListener(this);
			initItem.setDefaultCommand(getInitCommand());
		}
		return initItem;
	}

	/**
	 * Loads the init icon once; failures leave the field null for a retry.
	 */
	public Image getNewImage() {
		if (newImage == null) {
			try {
				newImage = MultiME.createImage("/new.png","CylaLio.VINChecker");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return newImage;
	}

	/**
	 * Builds an error alert once, with a 1000 ms timeout.
	 */
	public Alert getErrorAlert() {
		if (errorAlert == null) {
			errorAlert = new Alert("Error", "This equation could not be solved!!!", null,
					AlertType.ERROR);
			errorAlert.setTimeout(1000);
		}
		return errorAlert;
	}

	/**
	 * Builds an informational alert once, with a 1000 ms timeout.
	 */
	public Alert getOkAlert() {
		if (okAlert == null) {
			okAlert = new Alert("O.K.", "Equation was solved successfully", null,
					AlertType.INFO);
			okAlert.setTimeout(1000);
		}
		return okAlert;
	}

	/**
	 * Lazily creates and caches an OK-type command labelled "Ok".
	 */
	public Command getOkCommand() {
		if (okCommand == null) {
			okCommand = new Command("Ok", Command.OK, 0);
		}
		return okCommand;
	}

	/**
	 * Creates the about command once; commandAction matches it by identity against aboutItem.
	 */
	public Command getAboutCommand() {
		if (aboutCommand == null) {
			aboutCommand = new Command("Ok", Command.OK, 0);
		}
		return aboutCommand;
	}

	/**
	 * About button; selecting it shows the splash screen again.
	 */
	public ImageItem getAboutII() {
		if (aboutItem == null) {
			aboutItem = new ImageItem("", getAboutImage(), ImageItem.LAYOUT_DEFAULT,
					"About", Item.PLAIN);
			aboutItem.addCommand(getAboutCommand());
			aboutItem.setItemCommandListener(this);
			aboutItem.setDefaultCommand(getAboutCommand());
		}
		return aboutItem;
	}

	/**
	 * Loads the about icon once; failures leave the field null for a retry.
	 */
	public Image getAboutImage() {
		if (aboutImage == null) {
			try {
				aboutImage = MultiME.createImage("/help.png","CylaLio.VINChecker");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return aboutImage;
	}

	/**
	 * Exit command of the quit image item. It is OK-type, unlike the screen-level EXIT command,
	 * and commandAction(Command, Item) tells it apart by identity.
	 */
	public Command getExitImageCommand() {
		if (exitImageCommand == null) {
			exitImageCommand = new Command("Exit", Command.OK, 0);
		}
		return exitImageCommand;
	}

	/**
	 * Label shown above the input field; newline-after puts the field on the next row.
	 */
	public StringItem getVinFieldNSI() {
		if (vinFieldLabel == null) {
			vinFieldLabel = new StringItem("", "VIN #:");
			vinFieldLabel.setLayout(
					StringItem.LAYOUT_NEWLINE_AFTER | StringItem.LAYOUT_2);
			vinFieldLabel.setFont(getMainFont());
		}
		return vinFieldLabel;
	}

	/**
	 * The 17-character limit matches the VIN length, so decodeVin's length test catches only short
	 * input; NON_PREDICTIVE keeps predictive text from altering the typed characters.
	 */
	public TextField getVINTF() {
		if (vinField == null) {
			vinField = new TextField("", null, 17, TextField.NON_PREDICTIVE);
			vinField.setLayout(TextField.LAYOUT_NEWLINE_AFTER | TextField.LAYOUT_2);
		}
		return vinField;
	}

	/**
	 * Status label, starting its own row.
	 */
	public StringItem getStatusNSI() {
		if (statusLabel == null) {
			statusLabel = new StringItem("", "Status:");
			statusLabel.setLayout(
					StringItem.LAYOUT_NEWLINE_BEFORE | StringItem.LAYOUT_2);
			statusLabel.setFont(getBoldFont());
		}
		return statusLabel;
	}

	/**
	 * Status value, filled with one of decodeVin's five messages.
	 */
	public StringItem getStatusSI() {
		if (statusValue == null) {
			statusValue = new StringItem("", null);
			statusValue.setLayout(
					StringItem.LAYOUT_NEWLINE_AFTER | StringItem.LAYOUT_2);
			statusValue.setFont(getMainFont());
		}
		return statusValue;
	}

	/**
	 * Manufacturer label, starting its own row.
	 */
	public StringItem getManufacturerNSI() {
		if (manufacturerLabel == null) {
			manufacturerLabel = new StringItem("", "Mfr:");
			manufacturerLabel.setLayout(StringItem.LAYOUT_NEWLINE_BEFORE | StringItem.LAYOUT_2);
			manufacturerLabel.setFont(getBoldFont());
		}
		return manufacturerLabel;
	}

	/**
	 * Manufacturer value: a name, "Unknown", "?" or blank.
	 */
	public StringItem getManufacturerSI() {
		if (manufacturerValue == null) {
			manufacturerValue = new StringItem("", null);
			manufacturerValue.setLayout(
					StringItem.LAYOUT_NEWLINE_AFTER | StringItem.LAYOUT_2);
			manufacturerValue.setFont(getMainFont());
		}
		return manufacturerValue;
	}

	/**
	 * Bold system font shared by every label, created once.
	 */
	public Font getBoldFont() {
		if (boldFont == null) {
			boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		}
		return boldFont;
	}

	/**
	 * Carries no newline-before flag; it still starts a row because the quit item before it ends
	 * one with newline-after.
	 */
	public StringItem getVinNSI() {
		if (vinLabel == null) {
			vinLabel = new StringItem("", "VIN #:");
			vinLabel.setLayout(StringItem.LAYOUT_2);
			vinLabel.setFont(getBoldFont());
		}
		return vinLabel;
	}

	/**
	 * Shows the upper-cased input after each check, and is blank after a reset.
	 */
	public StringItem getVinSI() {
		if (vinValue == null) {
			vinValue = new StringItem("", null);
			vinValue.setLayout(
					StringItem.LAYOUT_NEWLINE_AFTER | StringItem.LAYOUT_2);
			vinValue.setFont(getMainFont());
		}
		return vinValue;
	}

	/**
	 * Year label, starting its own row.
	 */
	public StringItem getYearNSI() {
		if (yearLabel == null) {
			yearLabel = new StringItem("", "Year:");
			yearLabel.setLayout(
					StringItem.LAYOUT_NEWLINE_BEFORE | StringItem.LAYOUT_2);
			yearLabel.setFont(getBoldFont());
		}
		return yearLabel;
	}

	/**
	 * Year value; stays blank when position 9 has no mapping.
	 */
	public StringItem getYearSI() {
		if (yearValue == null) {
			yearValue = new StringItem("", null);
			yearValue.setLayout(
					StringItem.LAYOUT_NEWLINE_AFTER | StringItem.LAYOUT_2);
			yearValue.setFont(getMainFont());
		}
		return yearValue;
	}

	/**
	 * Returns the host's display for this application; each switch calls it again instead of
	 * caching the result.
	 */
	public FakeDisplay getDisplay() {
		return FakeDisplay.getDisplay(this);
	}

	/**
	 * Shutdown used by the form's Exit command: clear the current screen, run destroyApp, then
	 * report destruction to the host.
	 */
	public void exitMIDlet() {
		switchDisplayable(null, null);
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * The first call shows the splash, while later calls after pauseApp go to resumeMIDlet. The
	 * flag is cleared either way, so the next pause/resume cycle behaves the same.
	 */
	public void startApp() {
		if (paused) {
			resumeMIDlet();
		} else {
			startMIDlet();
		}
		paused = false;
	}

	/**
	 * Only records the pause; no screen or field state is changed.
	 */
	public void pauseApp() {
		paused = true;
	}

	/**
	 * Releases nothing, because every resource is held in fields of this object; both exit paths
	 * call it before notifyDestroyed.
	 */
	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Repeats the class-registration call from the static initializer, so the host can run it on
	 * request.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("CylaLio.VINChecker");
	}

	/**
	 * Has no statics to clear, since every field of this class is an instance field.
	 */
	public static void staticSuperCleaningRoutine() {
	}

}
