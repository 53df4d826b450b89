/*
 * PrintLogger asks this for a logger on every log call.
 */
package com.elmelix.log;

public interface LoggerProvider {
    ILogger get();
}
