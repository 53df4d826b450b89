package com.elmelix.phonenumberparser;

public final class R {

	private R() {
	}

}
