// Stand-in for Forge's ServerStoppingEvent: only what the quaderio mod and the host use.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {}
