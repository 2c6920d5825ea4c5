/*
 * Drives the plug-in through Server.run with scripted console lines and checks the captured output
 * and the YAML files left behind. Each test starts with config.yml and userdata.yml deleted. Runs
 * within a test share only those files, so players must join again in each run. A line starting
 * with as runs a command as that player, and any other command runs from the console. A player's
 * messages appear as to NAME: text.
 */
package me.JaltaLix.ChatManagement;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs console lines on the stand-in server, as its start does, in a working folder under target/. */
class ChatManagementTest {
	static final File config = new File("plugins/ChatManagement/config.yml");
	static final File userFile = new File("plugins/ChatManagement/userdata.yml");

	@BeforeEach
	void newServerFolder() {
		// Deleting both files makes each test begin like a new server whose defaults are written
		// afresh.
		config.delete();
		userFile.delete();
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush and UTF-8 keep every section sign in the captured text.
		Server.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	static YamlConfiguration userData() {
		return YamlConfiguration.loadConfiguration(userFile);
	}

	@Test
	void enablingWritesDefaultsAndJoiningStoresThePlayer() throws Exception {
		// An empty run only enables and disables the plug-in, and that already writes config.yml.
		run();
		YamlConfiguration written = YamlConfiguration.loadConfiguration(config);
		assertEquals("%prefix%<%name%>%suffix% %message%", written.getString("config.playerchatformat"));
		assertEquals("[%name%]: %message%", written.getString("config.privatechatformat"));
		assertEquals("&7&oCONSOLE", written.getString("config.consolename"));
		assertTrue(written.getBoolean("config.mutemessage") && written.getBoolean("config.disabletellonmute"));
		assertTrue(written.contains("config.mutenewplayers") && written.contains("config.spyonspys"));
		assertEquals("~", written.getString("config.nicknameprefix"));
		assertEquals(List.of("exampleforcensoring"), written.getStringList("config.censored"));
		// File.length is also 0 for a missing file, so this holds if userdata.yml was never
		// written.
		assertEquals(0, userFile.length());

		run("join Alice", "nick Alice Ali");
		assertEquals("", userData().getString("Alice.prefix"));
		assertEquals("", userData().getString("Alice.suffix"));
		assertEquals("", userData().getString("Alice.chatcolor"));
		assertFalse(userData().getBoolean("Alice.mute"));
		assertEquals("Ali", userData().getString("Alice.nickname"));
		// The chat line shows the default nicknameprefix ~ in front of the nickname.
		assertTrue(run("join Alice", "chat Alice hi").contains("to Alice: <~Ali> hi"));
	}

	@Test
	void colorchatSetsAndClearsTheChatColor() throws Exception {
		// Holding chatmanagement.colorchat, Alice sets her own colour, and the reply shows the
		// code unconverted.
		String out = run("join Alice chatmanagement.colorchat", "as Alice colorchat Alice &c");
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7aChat color of Alice changed to &c"));
		assertEquals("&c", userData().getString("Alice.chatcolor"));
		// A colour name is refused and an unknown player is reported, and &c stays stored.
		out = run("colorchat Alice blue", "colorchat Carl &c");
		assertTrue(out.contains("Only color codes are allowed here!") && out.contains("Player not found"));
		assertEquals("&c", userData().getString("Alice.chatcolor"));
		assertTrue(run("cc Alice off").contains("Chat color of Alice turned off"));
		assertEquals("", userData().getString("Alice.chatcolor"));
	}

	@Test
	void colorCodeRules() {
		assertTrue(ChangeColor.isColorCode("&c") && ChangeColor.isColorCode("&L&c") && ChangeColor.isColorCode("off"));
		// matches needs the whole string to be codes, so a trailing space fails, and a bare c
		// lacks the ampersand.
		assertFalse(ChangeColor.isColorCode("blue") || ChangeColor.isColorCode("&z") || ChangeColor.isColorCode("c") || ChangeColor.isColorCode("&c "));
		assertEquals("\u00A7a[VIP]", ChangeColor.change("&a[VIP]"));
		// Codes match in any case and are lowered, while a lone & and the unknown &z stay as they
		// are.
		assertEquals("\u00A7l\u00A7r & &z", ChangeColor.change("&L&r & &z"));
	}

	@Test
	void chatIsFormattedCensoredAndMuted() throws Exception {
		String out = run("join Alice", "join Bob", "prefix Alice &a[VIP]", "suffix Alice 100%", "nick Alice Ali",
				"chat Alice hi ExampleForCensoring", "mute Alice", "chat Alice still here");
		// The % in the suffix survives formatting, and the censored word is masked whatever its
		// case.
		assertTrue(out.contains("to Bob: \u00A7a[VIP]<Ali>100% hi *******************"));
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7cYou are muted!"));
		assertFalse(out.contains("still here"));
	}

	@Test
	void tellSendsPrivatelyAndToSpies() throws Exception {
		// Spy and Spy2 hold the spy permission, Bob holds none, and Carl never joins.
		String out = run("join Alice chatmanagement.tell", "join Bob", "join Spy chatmanagement.spy", "join Spy2 chatmanagement.spy",
				"as Alice tell Bob hi there", "msg Bob from console", "as Alice t Spy secret", "as Alice tell Carl hi",
				"mute Alice", "as Alice tell Bob again", "as Bob tell Alice hey");
		assertTrue(out.contains("to Bob: [Alice]: hi there") && out.contains("to Alice: [Alice]: hi there"));
		assertTrue(out.contains("to Spy: \u00A7b[ChatManagement] \u00A7a[Spy] Alice\u00A7a -> Bob: [Alice]: hi there"));
		assertTrue(out.contains("to Bob: [\u00A77\u00A7oCONSOLE]: from console"));
		// With the written spyonspys value, a message to Spy is not copied to Spy2.
		assertTrue(out.contains("to Spy: [Alice]: secret") && !out.contains("to Spy2: \u00A7b[ChatManagement] \u00A7a[Spy] Alice\u00A7a -> Spy"));
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7cPlayer not found"));
		// disabletellonmute defaults to true, so the console's mute also blocks Alice's tell.
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7cYou are muted!") && !out.contains("again"));
		assertTrue(out.contains("to Bob: \u00A7b[ChatManagement] \u00A7cYou don't have permission!") && !out.contains("hey"));
		assertTrue(run("tell Bob").contains("/tell PLAYER MESSAGE"));
	}

	@Test
	void suffixIsSetAndTurnedOff() throws Exception {
		String out = run("join Alice chatmanagement.suffix", "as Alice suffix &e!", "as Alice suffix off");
		// The reply puts YELLOW before the converted suffix, hence the doubled section code.
		assertTrue(out.contains("Your suffix has been changed to \u00A7e\u00A7e!") && out.contains("You deleted your suffix"));
		assertEquals("", userData().getString("Alice.suffix"));
		// From the console, Alice is online and is told; Carl has no entry and is not found.
		out = run("join Alice", "suffix Alice &c+", "suffix Carl x");
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7aYour suffix has been changed to \u00A7e\u00A7c+"));
		assertTrue(out.contains("Player not found"));
		assertEquals("&c+", userData().getString("Alice.suffix"));
	}

	@Test
	void sayBroadcastsInTheChatFormat() throws Exception {
		// Only Alice may say; the console speaks under its configured name with empty prefix and
		// suffix.
		String out = run("join Alice chatmanagement.say", "join Bob", "prefix Alice &a[VIP]", "say hello &ball", "as Alice say hi", "as Bob say no");
		assertTrue(out.contains("to Bob: <\u00A77\u00A7oCONSOLE> hello \u00A7ball"));
		assertTrue(out.contains("to Bob: \u00A7a[VIP]<Alice> hi") && out.contains("to Alice: \u00A7a[VIP]<Alice> hi"));
		assertTrue(out.contains("to Bob: \u00A7b[ChatManagement] \u00A7cYou don't have permission!") && !out.contains("> no"));
	}

	@Test
	void muteTogglesAndAnswersRight() throws Exception {
		// Muting twice toggles Bob back, Eve lacks permission, Carl is unknown, wrong word counts
		// give usage, and the console mutes without error.
		String out = run("join Alice chatmanagement.mute", "join Bob", "join Eve", "as Alice mute Bob", "as Alice mute Bob",
				"as Eve mute Bob", "as Alice mute Carl", "as Alice mute Bob now", "mute Bob", "as Alice mute", "mute");
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7aPlayer Bob muted") && out.contains("Player Bob unmuted"));
		assertTrue(out.contains("to Eve: \u00A7b[ChatManagement] \u00A7cYou don't have permission!"));
		assertTrue(out.contains("to Alice: \u00A7b[ChatManagement] \u00A7cPlayer not found") && out.contains("to Alice: /mute PLAYER"));
		// A newline before the text marks a console line, since player lines begin with to NAME.
		assertTrue(out.contains("\n\u00A7b[ChatManagement] \u00A7aPlayer Bob muted"));
		assertTrue(out.contains("\n/mute PLAYER") && !out.contains("internal error"));
		// Bob ends muted because the console's mute toggled him on again.
		assertTrue(userData().getBoolean("Bob.mute"));
	}

	@Test
	void othersPermissionsChangeAnotherPlayer() throws Exception {
		// The others permissions alone let Alice change Bob, and 5% shows literally in chat.
		String out = run("join Alice chatmanagement.nick.others chatmanagement.prefix.others", "join Bob",
				"as Alice nick Bob Bobby", "as Alice prefix Bob &a[5%]", "chat Bob hi");
		assertTrue(out.contains("to Alice: \u00A7a[5%]<~Bobby> hi") && !out.contains("permission"));
		// Console calls set Bob's values, while nick with one word and bare prefix or suffix print
		// usage.
		out = run("nick Bob Robert", "prefix Bob &c", "nick Bob", "prefix", "suffix");
		assertTrue(out.contains("\n/nick [PLAYER] NICKNAME") && out.contains("\n/prefix") && out.contains("\n/suffix"));
		assertEquals("Robert", userData().getString("Bob.nickname"));
		assertEquals("&c", userData().getString("Bob.prefix"));
	}
}
