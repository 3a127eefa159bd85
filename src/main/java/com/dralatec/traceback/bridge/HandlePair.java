/*
 * Pairs one FieldSearch with one ReferenceFinder, both created with the object and exposed only
 * through getters.
 */
package com.dralatec.traceback.bridge;

public final class HandlePair
{
  private FieldSearch first = new FieldSearch();
  private ReferenceFinder second = new ReferenceFinder();

  public final FieldSearch getFirst()
  {
    return this.first;
  }

  public final ReferenceFinder getSecond()
  {
    return this.second;
  }
}
