package hec.webedit.client;

/**
 * What holds a page's data sources: it knows the page's component panel.
 */
public interface IWebEditDataParent
{
  WebEditComponentPanel getWebEditComponentPanel();
}
