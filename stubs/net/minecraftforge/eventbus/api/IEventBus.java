// Stand-in for the Forge loader (the real one cannot be had here); see README.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Given a class, subscribes its static methods marked @SubscribeEvent that take one event. */
    void register(Object target);

    /** Calls each subscribed method whose parameter type accepts the event. */
    void post(Event event);
}
