/*
 * Persisted ad that holds its channel only as a raw channelId rather than a mapped relation, plus
 * a title, a jump URL and an enabled flag.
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
public class Ad extends AbstractEntity {
	private static final long serialVersionUID = 6925069879954833168L;
	private Long channelId;
	private String title;
	private String jumpUrl;
	private Boolean enabled;
}
