// Stand-in for the BBS mod's IEntity: the entity a form is rendered and animated for.
package mchorse.bbs_mod.forms.entities;

public interface IEntity {
}
