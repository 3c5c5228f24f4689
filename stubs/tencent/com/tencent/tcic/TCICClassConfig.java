// Stand-in for the Tencent classroom SDK's class config (com.tencent.tcic): holds what the app passes.
package com.tencent.tcic;

import android.os.Parcel;
import android.os.Parcelable;

public class TCICClassConfig implements Parcelable {
    int schoolId;
    long classId;
    String userId;
    String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(schoolId);
        out.writeLong(classId);
        out.writeString(userId);
        out.writeString(token);
    }

    public static final Creator<TCICClassConfig> CREATOR = new Creator<TCICClassConfig>() {
        @Override
        public TCICClassConfig createFromParcel(Parcel in) {
            return new Builder().schoolId(in.readInt()).classId(in.readLong())
                    .userId(in.readString()).token(in.readString()).build();
        }

        @Override
        public TCICClassConfig[] newArray(int size) {
            return new TCICClassConfig[size];
        }
    };

    public static class Builder {
        private final TCICClassConfig config = new TCICClassConfig();

        public Builder schoolId(int schoolId) {
            config.schoolId = schoolId;
            return this;
        }

        public Builder classId(long classId) {
            config.classId = classId;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder token(String token) {
            config.token = token;
            return this;
        }

        public TCICClassConfig build() {
            return config;
        }
    }
}
