// Stand-in for an economy plug-in served through Vault, not the real thing: an account per
// player name, starting at 0, held in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> accounts = new HashMap<>();

    public double getBalance(String player) {
        return accounts.getOrDefault(player, 0.0);
    }

    public boolean has(String player, double amount) {
        return getBalance(player) >= amount;
    }

    /** Refused, leaving the account as it is, when the player doesn't have the amount. */
    public void withdrawPlayer(String player, double amount) {
        if (has(player, amount)) {
            accounts.put(player, getBalance(player) - amount);
        }
    }

    public void depositPlayer(String player, double amount) {
        accounts.put(player, getBalance(player) + amount);
    }
}
