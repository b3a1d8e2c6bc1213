/*
 * Plays typed lines through the stub Server and checks each player's received messages and the
 * server's own replies. Alex gives the commands and Bob is the one timed out. The tests cover
 * blocked chat, commands, moves and block edits, rejoining, a replacing zero-minute timeout,
 * disabling, command errors and tab completion. A player's messages pile up until type reads them,
 * so a check also sees notices sent to that player earlier.
 */
package org.miveria.advancedTimeout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdvancedTimeoutTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Server and
     * players.
     */
    private final Server server = new Server();

    @BeforeEach
    void enable() throws Exception {
        server.enable();
        server.handle("join Alex");
        server.handle("join Bob");
    }

    // Checks what the line's player was sent since the last check, colour codes left out.
    private void type(String line, String expected) throws Exception {
        server.handle(line);
        // The first word after dropping "join " names the player checked, so "Alex /timeout Bob 5"
        // reads Alex's messages and "join Bob" reads Bob's.
        List<String> messages = Bukkit.getPlayer(line.replace("join ", "").split(" ")[0]).messages;
        assertEquals(expected, String.join("\n", messages).replaceAll("\u00a7.", ""));
        messages.clear();
    }

    @Test
    void timeoutBlocksChatCommandsMovesAndBlocks() throws Exception {
        type("Alex /timeout Bob 5", "Timeout enabled for Bob");
        assertEquals("Bob break: cancelled", server.handle("Bob break"));
        assertEquals("Bob place: cancelled", server.handle("Bob place"));
        // Bob reads the notice sent during Alex's timeout, then the two block refusals from the
        // earlier break and place lines, and last the chat refusal.
        type("Bob hello", "You are in timeout for 5 minutes!\nYou cannot break blocks, you are in timeout!\n"
                + "You cannot place blocks, you are in timeout!\nYou cannot chat, you are in timeout!");
        type("Bob /untimeout Bob", "You cannot use commands, you are in timeout!");
        type("Bob move 3 64 0 0 0", "You cannot move, you are in timeout!");
        // Sent back, so only the head turns.
        type("Bob move 0 64 0 90 20", "");
    }

    @Test
    void rejoinKeepsTimeoutUntilUntimeout() throws Exception {
        type("Alex /timeout Bob 5", "Timeout enabled for Bob");
        server.handle("quit Bob");
        type("join Bob", "You are still in timeout!");
        type("Alex /untimeout Bob", "Timeout removed for Bob");
        // The removal notice was sent during Alex's untimeout; the chat line is broadcast to every
        // online player, Bob included.
        type("Bob hello", "Your timeout has been removed!\n<Bob> hello");
    }

    @Test
    void secondTimeoutOfZeroMinutesReplacesFirstAndExpires() throws Exception {
        server.handle("Alex /timeout Bob 5");
        server.handle("Alex /timeout Bob 0");
        // A few milliseconds let the zero-minute timeout run out, so Bob's chat is broadcast.
        Thread.sleep(5);
        type("Bob hello", "You are in timeout for 5 minutes!\nYou are in timeout for 0 minutes!\n<Bob> hello");
    }

    @Test
    void disablingLiftsTimeouts() throws Exception {
        server.handle("Alex /timeout Bob 5");
        server.disable();
        type("Bob hello", "You are in timeout for 5 minutes!\n<Bob> hello");
    }

    @Test
    void commandErrorsUsageAndVersion() throws Exception {
        type("Alex /timeout Bob", "Usage: /timeout <player> <minutes>");
        type("Alex /timeout Zed 5", "Player not found!");
        type("Alex /timeout Bob five", "Please enter a valid number of minutes!");
        type("Alex /untimeout", "Usage: /untimeout <player>");
        type("Alex /untimeout Zed", "Player not found!");
        type("Alex /untimeout Bob", "That player is not in timeout!");
        type("Alex /advancedtimeout help", "/advancedtimeout version");
        type("Alex /advancedtimeout version", "AdvancedTimeout v1.0 by Jordan Vale");
    }

    @Test
    void tabCompletesPlayersAndVersion() throws Exception {
        // Typing "B" still offers Alex, so completions are not filtered by the typed prefix.
        assertEquals("[Alex, Bob]", server.handle("Alex tab /untimeout B"));
        assertEquals("[version]", server.handle("Alex tab /advancedtimeout "));
        // Tab lines keep a trailing empty word, so the minutes argument is "" and the completer
        // gives null.
        assertEquals("null", server.handle("Alex tab /timeout Bob "));
    }
}
