// Stand-in for the ads SDK's overlay state held by AppServices: its host, owner, content and listener.
package view;

public class ViewState {
    public Object host;
    public boolean active;
    public Object owner;
    public Object content;
    public Object listener;
}
