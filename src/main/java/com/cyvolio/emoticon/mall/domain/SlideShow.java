/*
 * Entity for a channel's slide show entry. The tests expect the finder to return only enabled
 * entries, highest priority first.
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
public class SlideShow extends AbstractEntity {
	private static final long serialVersionUID = -4629417703620418093L;
	private Long channelId;
	private Integer priority;
	private Boolean enabled;
}
