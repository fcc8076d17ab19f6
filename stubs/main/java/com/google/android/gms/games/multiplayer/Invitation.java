// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/** An invitation to a room; its id is the room's. */
public class Invitation implements Parcelable {

	private final String invitationId;

	public Invitation(String invitationId) {
		this.invitationId = invitationId;
	}

	public String getInvitationId() {
		return invitationId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(invitationId);
	}

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
		@Override
		public Invitation createFromParcel(Parcel in) {
			return new Invitation(in.readString());
		}

		@Override
		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}
	};
}
