// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** Whether this is the entry of that key. */
    boolean m_203565_(ResourceKey<T> key);

    T m_203334_();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> m_205785_() { return key; }

        @Override
        public boolean m_203565_(ResourceKey<T> other) { return key.equals(other); }

        @Override
        public T m_203334_() { return value; }
    }
}
