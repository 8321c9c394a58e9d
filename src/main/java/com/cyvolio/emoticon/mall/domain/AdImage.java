/*
 * Entity for one image of an ad, linking it to its ad and to the device type and size it is meant
 * for.
 */
package com.cyvolio.emoticon.mall.domain;

import com.cyvolio.emoticon.mall.constant.DeviceSize;
import com.cyvolio.emoticon.mall.constant.DeviceType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class AdImage extends AbstractEntity {
	private static final long serialVersionUID = 2315783064270936015L;
	@ManyToOne
	private Ad ad;
	/**
	 * Stored as enum names rather than ordinals, so reordering the enum constants leaves existing
	 * rows readable.
	 */
	@Enumerated(EnumType.STRING)
	private DeviceType deviceType;
	@Enumerated(EnumType.STRING)
	private DeviceSize deviceSize;
}
