/*
 * Posts two sticky events and one plain event, then subscribes late. This shows which events are
 * replayed and how a new post or a removal by type clears stored stickies.
 */
package com.galvino.launch.events

import org.junit.Assert.assertEquals
import org.junit.Test

class StickyEventBusTest {

    @Test
    fun stickyEventsReachLateObserversUntilPassedOnOrRemoved() {
        val bus = StickyEventBus<Any>()
        bus.postSticky(IdleState.INSTANCE)
        bus.postSticky(EmptyState.INSTANCE)
        bus.post("not sticky")
        val late = bus.observeWithSticky().test()
        val idle = bus.observeOfType(IdleState::class).test()
        // a new IdleState on the bus drops the stored one; EmptyState is removed by type
        bus.post(IdleState.INSTANCE)
        bus.removeStickyOfType(EmptyState::class)

        // The late observer gets the stickies in post order, then the new IdleState. The plain
        // string is never replayed.
        assertEquals(listOf(IdleState.INSTANCE, EmptyState.INSTANCE, IdleState.INSTANCE), late.values())
        assertEquals(1, idle.valueCount())
        assertEquals(0, bus.observeWithSticky().test().valueCount())
    }
}
