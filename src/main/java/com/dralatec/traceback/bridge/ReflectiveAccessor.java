package com.dralatec.traceback.bridge;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ReflectiveAccessor<T> extends Args
  implements ScriptCallTarget, Accessor<T>
{
  private Field field;
  private Collection collection;
  private Object target;
  private Map map;
  private Accessor delegate;

  ReflectiveAccessor(Field field, Object target, Accessor delegate)
  {
    this.field = field;
    this.target = target;
    this.delegate = delegate;
  }

  ReflectiveAccessor(Collection collection, Object target, Accessor delegate) {
    this.collection = collection;
    this.target = target;
    this.delegate = delegate;
  }

  ReflectiveAccessor(Map map, Object target, Accessor delegate) {
    this.map = map;
    this.target = target;
    this.delegate = delegate;
  }

  @Override
  @SuppressWarnings("unchecked")
public final T get() {
    if (hasField()) {
      try {
        return (T) this.field.get(this.target);
      } catch (Exception e) {
        return null;
      }
    }
    if (hasCollection())
      return (T) this.target;
    if (hasMap()) {
      return (T) this.target;
    }
    return null;
  }

  @Override
  public final void set(T value) {
    if (hasField())
      try {
        this.field.set(this.target, value);
      }
      catch (Exception e)
      {
      }
  }

  @Override
  public final Field getField()
  {
    return this.field;
  }

  private boolean hasField() {
    return this.field != null;
  }

  private boolean hasCollection() {
    return this.collection != null;
  }

  private boolean hasMap() {
    return this.map != null;
  }

  @Override
  public Object dispatch(String method, List<Object> args, ResultListener result, BridgeContext scope)
  {
    int action = -1;
    switch (method.hashCode()) {
      case -2039060844:
        if (method.equals(decode((byte) 115, "", 13).intern())) {
          action = 5;
        }
        break;
      case -1249356250:
        if (method.equals(decode((byte) 70, "", 6).intern())) {
          action = 7;
        }
        break;
      case 100472786:
        if (method.equals(decode((byte) 64, "", 5).intern())) {
          action = 6;
        }
        break;
      case 429960040:
        if (method.equals(decode((byte) 73, "", 12).intern())) {
          action = 4;
        }
        break;
      case 700591008:
        if (method.equals(decode((byte) 105, "", 9).intern())) {
          action = 8;
        }
        break;
      case 1406685743:
        if (method.equals(decode((byte) 92, "", 8).intern())) {
          action = 1;
        }
        break;
      case 1953253188:
        if (method.equals(decode((byte) 16, "", 8).intern())) {
          action = 3;
        }
        break;
      case 1967798203:
        if (method.equals(decode((byte) 14, "", 8).intern())) {
          action = 0;
        }
        break;
      case 2058833392:
        if (method.equals(decode((byte) 24, "", 7).intern())) {
          action = 2;
        }
        break;
      default:
        break;
    }
    switch (action) {
      case 0:
        return get();
      case 1: {
        Object value = getArg(args, 0, Object.class);
        if (hasField()) {
          try {
            this.field.set(this.target, value);
          } catch (Exception e) {
          }
        }
        return null;
      }
      case 2:
        return Boolean.valueOf(hasField());
      case 3:
        return this.field;
      case 4:
        return Boolean.valueOf(hasCollection());
      case 5:
        return this.collection;
      case 6:
        return Boolean.valueOf(hasMap());
      case 7:
        return this.map;
      case 8:
        return this.delegate;
      default:
        return null;
    }
  }

  // Decodes a string pair by pair through the character grid; equal pairs and an odd
  // trailing character are only shifted by the key.
  private static String decode(byte key, String value, int L)
  {
    if ("".equals(value)) return "";
    char[] cipher = value == null ? null : value.toCharArray();
    char[] table = charTable;
    char marker = gridSize;
    char[] s = new char[L];
    if (L % 2 != 0)
    {
      L--;
      s[L] = ((char)(cipher[L] - key));
    }
    if (L > 1){
    for (int pos = 0; pos < L; pos += 2) {
      if (cipher[pos] == cipher[(pos + 1)]) {
        s[pos] = ((char)(cipher[pos] - key));
        s[(pos + 1)] = ((char)(cipher[(pos + 1)] - key));
      } else {
        int next_index1 = CharCipher.rowOf(cipher[pos], marker);
        int mark1 = CharCipher.colOf(cipher[pos], marker);
        int next_index2 = CharCipher.rowOf(cipher[(pos + 1)], marker);
        int mark2 = CharCipher.colOf(cipher[(pos + 1)], marker);
        if (mark1 == mark2)
        {
          int shift1 = CharCipher.mirror(next_index1, marker);
          int shift2 = CharCipher.mirror(next_index2, marker);
          s[pos] = table[CharCipher.toIndex(shift1, mark1, marker)];
          s[(pos + 1)] = table[CharCipher.toIndex(shift2, mark2, marker)];
        } else if (next_index1 == next_index2) {
          int mark_update1 = CharCipher.mirror(mark1, marker);
          int mark_update2 = CharCipher.mirror(mark2, marker);
          s[pos] = table[CharCipher.toIndex(next_index1, mark_update1, marker)];
          s[(pos + 1)] = table[CharCipher.toIndex(next_index2, mark_update2, marker)];
        } else {
          s[pos] = table[CharCipher.toIndex(next_index1, mark2, marker)];
          s[(pos + 1)] = table[CharCipher.toIndex(next_index2, mark1, marker)];
        }
      }
    }
    }
    return new String(s);
  }
  private static char gridSize = '\u0005';
  private static char[] charTable = {};
}
