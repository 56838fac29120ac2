/*
 * Certificate types, each with an integer code and a string resource id, numbered differently from
 * BCertTypeEnum. For example, code 3 here is GATXZ but JRZ there, so a code must be decoded with
 * the enum it came from.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum CertTypeEnum {
	WU (-1, R.string.cert_type_hint),
	SFZ (1, R.string.sfz),
	HZ (2, R.string.hz),
	GATXZ (3, R.string.gatxz),
	TWTXZ (4, R.string.twtxz),
	JRZ (5, R.string.jrz),
	TBZ (6, R.string.tbz),
	HXZ (7, R.string.hxz),
	HKB (8, R.string.hkb),
	CSZM (9, R.string.cszm);

	CertTypeEnum(int code, int name) {
		this.code = code;
		this.name = name;
	}
	int code;
	int name;

	public int getCode() {
		return code;
	}

	/**
	 * The setters change the shared constant for every caller, which also shifts the results of
	 * later code lookups.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	/**
	 * -1 signals no match, but WU's code is also -1, so getName(-1) returns the hint resource id.
	 */
	public static int getName(int certCode){
		for(CertTypeEnum cte : values()){
			if(certCode == cte.code){
				return cte.name;
			}
		}

		return -1;
	}

	public static CertTypeEnum getCertType(int certCode){
		for(CertTypeEnum cte : values()){
			if(certCode == cte.code){
				return cte;
			}
		}

		return null;
	}

}
