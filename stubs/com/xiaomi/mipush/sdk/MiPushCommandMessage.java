// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, not served): the result of a push command such as registration.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
	private final List<String> commandArguments;

	public MiPushCommandMessage(List<String> commandArguments) {
		this.commandArguments = commandArguments;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}
}
