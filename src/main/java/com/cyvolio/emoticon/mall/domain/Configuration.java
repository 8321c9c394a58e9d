/*
 * Per-channel settings entity; the no-argument constructor starts randomQty at 12 and downloaded
 * at false, while the all-arguments constructor stores the values it is passed.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class Configuration extends AbstractEntity {
	private static final long serialVersionUID = -7987659167013795622L;
	private Long channelId;
	private Integer randomQty = 12;
	private Boolean downloaded = false;
}
