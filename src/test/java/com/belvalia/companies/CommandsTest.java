package com.belvalia.companies;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CommandsTest {

	private static final String USAGE = "/company create <name>";

	/** alice founds Acme and bob joins it, then the lines run; all three are operators. */
	private static String acme(String... lines) throws Exception {
		List<String> all = new ArrayList<String>(Arrays.asList("login alice", "login bob", "login carol",
				"op alice", "op bob", "op carol", "money alice 100",
				"alice: /company create Acme", "alice: /company hire bob", "bob: /company join"));
		all.addAll(Arrays.asList(lines));
		return CompaniesTest.run(all.toArray(new String[0]));
	}

	@Test
	public void membersAreRecordedUntilTheyLeave() throws Exception {
		String out = acme("alice: /company info Acme", "alice: /company bal", "bob: /company bal",
				"bob: /company leave", "bob: /company bal", "alice: /company info Acme", "carol: /company join");
		assertTrue(out.contains("[bob] §aJoined company!"));
		assertTrue(out.contains("[alice] §aCompany Members: bob"));
		assertTrue(out.contains("[alice] §a0.0\n[bob] §a0.0\n[bob] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §aCompany Members: \n"));
		assertTrue(out.contains("[carol] §cYou don't have any invitations!"));
		assertTrue(out.indexOf(USAGE) > out.indexOf("§c"));
	}

	@Test
	public void moneyMovesBetweenAccountAndCompany() throws Exception {
		String out = acme("alice: /company addmoney 50 Acme", "balance alice", "bob: /company bal",
				"alice: /company withdraw Acme 20", "balance alice", "bob: /company bal");
		assertTrue(out.contains("alice has 50.0\n[bob] §a50.0\nalice has 70.0\n[bob] §a30.0"));
		assertFalse(out.contains(USAGE));
	}

	@Test
	public void ceoSetsWagesAndPromotes() throws Exception {
		String out = acme("alice: /company setwage veteran 12", "alice: /company promote bob veteran");
		assertFalse(out.contains("§c") || out.contains(USAGE));

		out = acme("alice: /company promote bob veteran", "alice: /company promote bob veteran");
		assertTrue(out.contains("[alice] §cThat player is already a veteran"));
	}

	@Test
	public void membersTeleportToTheCompanySpawn() throws Exception {
		String out = acme("move alice 5 64 -3", "alice: /company setspawn", "bob: /company spawn", "where bob");
		assertTrue(out.contains("[bob] §aTeleportation successful.\nbob stands at 5.0 64.0 -3.0"));
		assertFalse(out.contains(USAGE));
	}

	@Test
	public void ceoDescribesHandsOverAndDeletes() throws Exception {
		String out = acme("alice: /company setinfo We sell bread", "alice: /company makeceo bob",
				"alice: /company info Acme", "bob: /company delete", "bob: /company bal", "alice: /company bal",
				"alice: /company info Acme");
		assertTrue(out.contains("[alice] §aCompany CEO: bob\n[alice] §aCompany Balance: 0.0\n"
				+ "[alice] §aCompany Members: alice\n[alice] §aCompany Info: We sell bread"));
		assertTrue(out.contains("[bob] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §cCompany not found!"));
		assertTrue(out.indexOf(USAGE) > out.indexOf("§c"));
	}
}
