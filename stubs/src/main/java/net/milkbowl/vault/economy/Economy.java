// Stand-in for Vault's economy API, not the real thing.
package net.milkbowl.vault.economy;

public interface Economy {
    boolean has(String player, double amount);

    void withdrawPlayer(String player, double amount);

    void depositPlayer(String player, double amount);
}
