/*
 * Holds one call-log entry and can be sent through a Parcel. Besides the number, name, type, date
 * and time, it keeps a device address, durations, a count and pinyin forms of the name used for
 * sorting by initial. setQuanpin also updates firstLetter, keeping the two in step. writeToParcel
 * and the Parcel constructor use one shared field order.
 */
package com.fenrinor.commonlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话记录
 *
 */
public class SVCallLog implements Parcelable {
	/**
	 * String fields default to empty so that an entry made with the no-argument constructor can be
	 * concatenated or compared without null checks.
	 */
	private String callLogId = "";
	// 来电号码
	private String number = "";

	// 来电名称
	private String name = "";
	// 呼叫类型
	private int callType;
	// 来电日期
	private String date = "";
	//来电时间
	private String time  = "";
	/**
	 * callTime and ringTime are stored and parcelled as ints with no unit enforced in this class.
	 */
	private int callTime;
	private int ringTime;
	private String deviceAdd = "";
	/**
	 * Normally set through setQuanpin: it is either an uppercase letter A to Z or "#".
	 */
	private String firstLetter = "";
	private String quanpin = "";
	private String jianpin = "";
	/**
	 * Starts at 0 for a new entry; only setCount or a Parcel changes it.
	 */
	private int count = 0;
	
	public static final String LAST_DAY = "lastDay";

	/**
	 * Reads fields in writeToParcel's order, where count comes after deviceAdd and before
	 * firstLetter rather than where it is declared; both methods must change together.
	 */
	public SVCallLog(Parcel in){
		callLogId= in.readString();
		number = in.readString();
		name = in.readString();
		callType = in.readInt();
		date = in.readString();
		time = in.readString();
		callTime = in.readInt();
		ringTime = in.readInt();
		deviceAdd = in.readString();
		count = in.readInt();
		firstLetter = in.readString();
		quanpin = in.readString();
		jianpin = in.readString();
	}
	
	/**
	 * Leaves every field at its default: empty strings, 0 for the ints.
	 */
	public SVCallLog() {
		
	}
	
	public static final Creator<SVCallLog> CREATOR = new Creator<SVCallLog>() {
		
		@Override
		public SVCallLog[] newArray(int size) {
			return new SVCallLog[size];
		}
		
		@Override
		public SVCallLog createFromParcel(Parcel in) {
			return new SVCallLog(in);
		}
	};

	public String getQuanpin() {
		return quanpin;
	}

	public void setQuanpin(String quanpin) {
		this.quanpin = quanpin;
		// Derives the index letter from the first character: "zhang" gives "Z", "Li" gives "L",
		// "123" or any non-A-Z first character gives "#", and an empty string gives "#".
		if(!"".equals(quanpin)){
			String temp = quanpin.substring(0, 1).toUpperCase();
			if(temp.matches("[A-Z]")){
				this.setFirstLetter(temp);
			}else{
				this.setFirstLetter("#");
			}
		}else{
			this.setFirstLetter("#");
		}
	}

	public String getJianpin() {
		return jianpin;
	}

	public void setJianpin(String jianpin) {
		this.jianpin = jianpin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}


	public int getRingTime() {
		return ringTime;
	}


	public void setRingTime(int ringTime) {
		this.ringTime = ringTime;
	}

	public int getCallTime() {
		return callTime;
	}

	public void setCallTime(int callTime) {
		this.callTime = callTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDeviceAdd() {
		return deviceAdd;
	}

	public void setDeviceAdd(String deviceAdd) {
		this.deviceAdd = deviceAdd;
	}

	public String getCallLogId() {
		return callLogId;
	}

	public void setCallLogId(String callLogId) {
		this.callLogId = callLogId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;

	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	@Override
	public String toString() {
		return "id:" + callLogId + ",number:" + number + ", name:" + name
				+ ", callType:" + callType + ", date:" + date + ", time:"
				+ time + ", deviceAdd:" + deviceAdd;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(callLogId);
		parcel.writeString(number);
		parcel.writeString(name);
		parcel.writeInt(callType);
		parcel.writeString(date);
		parcel.writeString(time);
		parcel.writeInt(callTime);
		parcel.writeInt(ringTime);
		parcel.writeString(deviceAdd);
		parcel.writeInt(count);
		parcel.writeString(firstLetter);
		parcel.writeString(quanpin);
		parcel.writeString(jianpin);
	}
}
