/*
 * Records that the device with a given deviceId marked an emoticon as a favorite; many rows can
 * join to the same Emoticon, and no unique constraint is declared on the pair.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class EmoticonFavorite extends AbstractEntity {
	private static final long serialVersionUID = -185318754273308852L;
    @ManyToOne
	private Emoticon emoticon;
    private String deviceId;
}
