package com.talbevio.pure_gore_sandbox_playground;

/**
 * Base of the runner's social and ad extensions.
 */
public class RunnerSocial {
}
