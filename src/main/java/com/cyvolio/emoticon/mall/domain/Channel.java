/*
 * Persisted channel with a name and an enabled flag; the shown entities point to it through a
 * plain channelId field, not a mapped relation.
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
public class Channel extends AbstractEntity {
	private static final long serialVersionUID = 9212602649740385421L;
	private String name;
	private Boolean enabled;
}
