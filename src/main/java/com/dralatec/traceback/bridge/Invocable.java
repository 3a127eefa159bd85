/*
 * Takes a list of arguments and returns one Object from invoke().
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public interface Invocable {
    Object invoke(List<Object> invocationArgs);
}
