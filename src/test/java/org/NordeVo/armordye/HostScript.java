package org.NordeVo.armordye;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in host (host.Launcher) in its own JVM, as the README's start command does, with a
 * script piped to its standard input. Each one gets a fresh game directory under target/ unless one is given.
 */
public final class HostScript {
    public final Path gameDir;
    public String output;
    public int exitCode;

    public HostScript() throws Exception {
        this(Files.createTempDirectory(Path.of("target"), "game").toAbsolutePath());
    }

    public HostScript(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Runs the lines given, then quits; returns the host's whole output. */
    public String run(String... lines) throws Exception {
        return launch(List.of(), String.join("\n", lines) + "\nquit\n");
    }

    public String launch(List<String> options, String input) throws Exception {
        List<String> command = new ArrayList<>(List.of(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "host.Launcher", "--gameDir", gameDir.toString()));
        command.addAll(options);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        exitCode = process.exitValue();
        return output;
    }

    public String config() throws Exception {
        return Files.readString(gameDir.resolve("config").resolve("ArmorDye.json"));
    }

    /** From each output line that holds the text, the rest of the line from that text on. */
    public List<String> lines(String text) {
        return output.lines().filter(line -> line.contains(text)).map(line -> line.substring(line.indexOf(text))).toList();
    }

    /** The part of the output printed for one command line, up to the next command. */
    public String after(String line) {
        return after(line, 0);
    }

    /** What the first `screen` command after the given command line printed. */
    public String screenAfter(String line) {
        return after("screen", output.indexOf("> " + line + "\n"));
    }

    private String after(String line, int from) {
        int start = from < 0 ? -1 : output.indexOf("> " + line + "\n", from);
        if (start < 0) {
            throw new AssertionError("no command " + line + " in:\n" + output);
        }
        start += line.length() + 3;
        int end = output.indexOf("\n> ", start - 1);
        return output.substring(start, end < 0 ? output.length() : end + 1);
    }
}
