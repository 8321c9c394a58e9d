/*
 * JPA entity for one feedback entry, carrying channel id, device, content, contact and an archived
 * flag; Lombok generates its accessors, builder and constructors.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
public class Feedback extends AbstractEntity{
	private static final long serialVersionUID = -7987659167013795622L;
	private Long channelId;
	private String device;
	private String content;
	private String contact;
	/**
	 * A Boolean wrapper, so a row can hold null rather than false.
	 */
	private Boolean archived;
}
