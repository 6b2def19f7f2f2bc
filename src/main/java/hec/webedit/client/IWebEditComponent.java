package hec.webedit.client;

/**
 * A component of a page: every one is a java.awt.Component placed on a WebEditComponentPanel.
 */
public interface IWebEditComponent
{
}
