/*
 * Persisted Android update record for a channel id; the no-argument constructor starts version,
 * url and content as empty strings, while the all-arguments constructor stores whatever it is
 * given.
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
public class AndroidUpdater extends AbstractEntity {
	private static final long serialVersionUID = 1600007582002871537L;
	private Long channelId;
    private String version = "";
    private String url = "";
    private String content = "";
}
