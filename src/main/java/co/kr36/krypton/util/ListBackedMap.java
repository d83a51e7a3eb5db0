/*
 * Map stored as a list of immutable entries searched one by one, calling equals on each stored
 * key, so lookups, puts and removes take time proportional to size. put drops any entry with the
 * same key and appends a new one, so a replaced key moves to the end of the values() order while
 * other keys keep insertion order. entrySet and keySet return new HashSet copies and values a new
 * ArrayList, so changing them does not change the map.
 */
package co.kr36.krypton.util;

import com.google.common.collect.Iterators;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListBackedMap implements Map {

  private final List entries = new ArrayList<>();

  private Map.Entry findEntry(Object key) {
      for (Map.Entry entry : (List<Map.Entry>) this.entries) {
          if (entry.getKey().equals(key)) {
              return entry;
          }
      }
      return null;
  }

  @Override
  public final void clear() {
      this.entries.clear();
  }

  @Override
  public final boolean containsKey(Object key) {
      return findEntry(key) != null;
  }

  @Override
  public final boolean containsValue(Object value) {
      for (Map.Entry entry : (List<Map.Entry>) this.entries) {
          if (entry.getValue().equals(value)) {
              return true;
          }
      }
      return false;
  }

  @Override
  public final Set entrySet() {
      Iterable entrySet = this.entries;

      // entries is always an ArrayList, so this branch is the one taken; the iterator path below
      // handles any other Iterable.
      if (entrySet instanceof Collection) {
          return new HashSet<>((Collection) entrySet);
      }

      Iterator it = entrySet.iterator();
      HashSet<Map.Entry> hs = new HashSet<>();
      Iterators.addAll(hs, it);
      return hs;
  }

  @Override
  public final Object get(Object key) {
      Entry entry  = findEntry(key);
      return entry != null ? entry.getValue() : null;
  }

  @Override
  public final boolean isEmpty() {
      return this.entries.isEmpty();
  }

  @Override
  public final Set keySet() {
      HashSet<Object> keys = new HashSet<>();
      for (Map.Entry entry : (List<Map.Entry>) this.entries) {
          keys.add(entry.getKey());
      }
      return keys;
  }

  @Override
  public final Object put(Object key, Object value) {
      // For entries [a=1, b=2], put(a, 3) leaves [b=2, a=3] and returns 1; a key not yet present
      // returns null.
      Entry entry = findEntry(key);
      if (entry != null) {
          this.entries.remove(entry);
      }

      // Entries are immutable, so replacing a value always means swapping in a new entry rather
      // than setting it.
      this.entries.add(new AbstractMap.SimpleImmutableEntry(key, value));

      return entry != null ? entry.getValue() : null;
  }

  @Override
    public final void putAll(Map map){
      // Each entry goes through put, so keys already present are replaced and moved to the end in
      // the order the source map yields them.
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          put(entry.getKey(), entry.getValue());
      }
  }

  @Override
  public final Object remove(Object key) {
      Map.Entry entry = findEntry(key);
      if (entry == null) {
          return null;
      }
      this.entries.remove(entry);
      return entry.getValue();
  }

  @Override
  public final int size() {
      return this.entries.size();
  }

  @Override
  public final Collection values() {
      ArrayList<Object> values = new ArrayList<>();
      for (Map.Entry entry : (List<Map.Entry>) this.entries) {
          values.add(entry.getValue());
      }
      return values;
  }

}
