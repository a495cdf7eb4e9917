/*
 * Answers key lookups from two stores: a map filled from the constructor argument, and a lazily
 * created map of provider lists added through register. get consumes the first store's values one
 * at a time per key. toMap builds a fresh map that merges both stores, calling every registered
 * provider and checking each non-null result with the validator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the registry of value providers. 
 */
public final class ValueTrie implements ValueRegistry {
    /**
     * Maps each key to its providers in registration order; stays null until the first successful
     * register.
     */
    public ScatterHashMap mutableTree;
    public final UnaryFunction validator;
    /**
     * Values per key from the constructor map, each expected to be a List; null when that map was
     * null or empty. The reference is final, but get changes its contents.
     */
    public final ScatterHashMap frozenTree;

    public ValueTrie(Map map, UnaryFunction validator) {
        this.validator = validator;
        ScatterHashMap sourceMap = null;
        // A null or empty map leaves frozenTree null, which get and toMap treat as having no
        // entries.
        if (map != null && !map.isEmpty()) {
            sourceMap = new ScatterHashMap(map.size());

            Set<Map.Entry> set = map.entrySet();
            for (Map.Entry entry : set) {
                Object k = entry.getKey();
                Object v = entry.getValue();
                sourceMap.set(k, v);
            }
        }
        this.frozenTree = sourceMap;
    }

    @Override
    public final RegistryEntry register(String key, ValueProvider transform) {
        int len = key.length();

        // Returns on the first non-whitespace character, so only keys that are empty or all
        // whitespace reach the report below. Keys are stored untrimmed: " a" stays " a".
        for(int i = 0; i < len; ++i) {
            if (!CommonUtils.isWhitespace(key.charAt(i))) {
                // Create the map of registered providers lazily
                if (this.mutableTree == null) {
                    long[] emptyMetadata = ScatterTables.EMPTY_METADATA;
                    this.mutableTree = new ScatterHashMap();
                }

                // Each call appends to the key's list, so registering the same provider twice
                // stores it twice.
                List orPut = (List)this.mutableTree.get(key);
                if (orPut == null) {
                    orPut = new ArrayList();
                    this.mutableTree.set(key, orPut);
                }

                ((List)orPut).add(transform);
                return new MapRegistryEntry(this.mutableTree, key, transform);
            }
        }

        // If reportInvalidArgument returns rather than throwing, the caller gets null.
        Preconditions.reportInvalidArgument("Registered key is empty or blank");
        return null;
    }

    @Override
    public final boolean isValid(Object value) {
        // The validator's result is unboxed, so the validator must return a non-null Boolean.
        return (Boolean)validator.invoke(value);
    }

    @Override
    public final Map toMap() {
        ScatterHashMap frozenTree = this.frozenTree;
        if (frozenTree == null && mutableTree == null) {
            return EmptyMaps.INSTANCE;
        }

        // A key present in both stores ends up once, with the registered value, because the
        // registered entries are put second.
        Map tree = new HashMap<>((frozenTree != null ? frozenTree.size : 0) + (mutableTree != null ? mutableTree.size : 0));

        if (frozenTree != null) {
            Object[] keys = frozenTree.keys;
            Object[] values = frozenTree.values;
            long[] metadata = frozenTree.metadata;
            // Each metadata long packs 8 slot bytes; groups 0 through length - 2 are scanned, and
            // an array of fewer than two longs means there is nothing to scan.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // Skip groups that contain only empty or deleted slots
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        // Evaluates to 8 for every group before lastGroup and to 7 for lastGroup:
                        // with lastGroup 3, group 2 gives ~(-1) >>> 31 = 0, and group 3 gives ~0
                        // >>> 31 = 1.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A slot byte below 128, with its high bit clear, marks a filled slot.
                            if ((slots & 0xffL) < 128L) {
                                // Slot s of group g maps to array index g * 8 + s; for example,
                                // group 1, slot 3 is index 11.
                                int index = (group << 3) + slot;
                                tree.put((String) keys[index], (List) values[index]);
                            }
                            slots >>= 8;
                        }
                        // Only the last group has fewer than 8 slots, so this ends the scan after
                        // it.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }

        ScatterHashMap registered = this.mutableTree;
        if (registered != null) {
            Object[] keys = registered.keys;
            Object[] values = registered.values;
            long[] metadata = registered.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((slots & 0xffL) < 128L) {
                                int index = (group << 3) + slot;
                                var key = (String) keys[index];
                                var value = (List) values[index];

                                // A single provider stores a one-element list of its value, and a
                                // null value leaves the key out of the result entirely.
                                if (value.size() == 1) {
                                    var v = ((ValueProvider)value.get(0)).provide();
                                    if (v != null) {
                                        if (isValid(v)) {
                                            tree.put(key, Lists.listOf(v));
                                        } else {
                                            // If reportInvalidValue returns, toMap returns null
                                            // and the partly built map is dropped.
                                            Preconditions.reportInvalidValue(ErrorMessages.invalidValueMessage(v));
                                            return null;
                                        }
                                    }
                                } else {
                                    // With several providers, or none, every result is kept in
                                    // order, nulls included; nulls skip validation.
                                    int size = value.size();
                                    ArrayList fromList = new ArrayList(size);

                                    for (int i = 0; i < size; i++) {
                                        Object v2 = ((ValueProvider) value.get(i)).provide();
                                        if (v2 != null && !isValid(v2)) {
                                            Preconditions.reportInvalidValue(ErrorMessages.invalidValueMessage(v2));
                                            return null;
                                        } else {
                                            fromList.add(v2);
                                        }
                                    }

                                    tree.put(key, fromList);
                                }
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }

        return tree;
    }

    @Override
    public final Object get(String key) {
        // Removing the key takes its list out of the store; only the values after the first are
        // put back.
        List values = frozenTree != null
                ? (List) frozenTree.remove(key)
                : null;

        // An empty list returns null, and the key stays removed.
        if (values == null || values.isEmpty()) {
            return null;
        } else {
            // Keep the remaining values stored under the key for later lookups
            if (values.size() > 1 && frozenTree != null) {
                List rest = values.subList(1, values.size());
                // findInsertIndex may return a negative index; its bitwise complement (x ^ -1
                // equals ~x) gives the slot, so -4 becomes 3.
                int firstPosition = frozenTree.findInsertIndex(key);
                int index = firstPosition < 0 ? (firstPosition ^ -1) : firstPosition;
                Object[] values2 = frozenTree.values;
                Object prev = values2[index];
                // Writes the key and the remainder straight into the slot arrays. For example, [a,
                // b, c] returns a and stores [b, c]; later calls return b, then c, after which the
                // key is gone.
                frozenTree.keys[index] = key;
                values2[index] = rest;
            }

            return values.get(0);
        }
    }
}
