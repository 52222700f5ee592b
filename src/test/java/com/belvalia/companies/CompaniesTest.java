package com.belvalia.companies;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

public class CompaniesTest {

	/**
	 * Starts the stand-in server on the plugin.yml of the class path, types the console lines and
	 * returns what it printed.
	 */
	public static String run(String... lines) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		new StandInServer(CompaniesTest.class.getClassLoader(), new PrintStream(printed, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void operatorCreatesCompanyAndOthersGetUsage() throws Exception {
		String out = run("login alice", "op alice", "login bob",
				"alice: /company create Acme", "alice: /company info Acme", "bob: /company create Bee",
				"alice: /company info Bee");
		assertTrue(out.contains("[alice] §aCompany Name: Acme"));
		assertTrue(out.contains("[alice] §aCompany CEO: alice"));
		assertTrue(out.contains("[bob] /company create <name>"));
		assertTrue(out.contains("[alice] §cCompany not found!"));
	}
}
